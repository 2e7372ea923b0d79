/*
 * Animation callback for GoogleMapFragment's thumbnail. When the map loads and clickToFullMap is
 * set, it arranges for a map tap to open GoogleMapFullActivity with the bound entity.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class GoogleMapClickBinder implements BaseMovementMap.AnimationCallback {
    final GoogleMapFragment fragment;
    final SportMovementEntity entity;

    GoogleMapClickBinder(GoogleMapFragment fragment, SportMovementEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onMapLoaded() {
        // The click listener is installed through postRunable with 100L rather than directly; when
        // clickToFullMap is false, no click listener is set here.
        if (fragment.clickToFullMap) {
            fragment.postRunable(
                    () -> fragment.googleMap.setOnMapClickListener(latLng -> GoogleMapFullActivity.start(fragment.getActivity(), entity)),
                    100L);
        }
    }

    @Override
    public void onAnimDone() {

    }
}
