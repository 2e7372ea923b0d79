/*
 * Once the fragment's Google map loads, and only if clickToFullMap is set, it posts a delayed task
 * (delay argument 100) that makes any map tap open the full-screen activity for the stored entity.
 * Animation completion is ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class GoogleMapLoadedListener implements BaseMovementMap.AnimationCallback {
    final GoogleMapFragment fragment;

    final SportMovementEntity entity;

    GoogleMapLoadedListener(GoogleMapFragment fragment, SportMovementEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onMapLoaded() {
        if (fragment.clickToFullMap) {
            fragment.postRunable(() ->
                    fragment.googleMap.setOnMapClickListener(latLng ->
                            GoogleMapFullActivity.start(fragment.getActivity(), entity)), 100);
        }

    }

    @Override
    public void onAnimDone() {

    }
}
