/*
 * Animation callback handed to the AMap preview's loader. When the map loads and the fragment
 * allows it, it installs a map click handler that opens FullAMapActivity for the same entity. The
 * animation-done event is ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class AMapLoadedListener implements BaseMovementMap.AnimationCallback {

    AMapLoadedListener(AMapFragment fragment, SportMovementEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    final AMapFragment fragment;
    final SportMovementEntity entity;

    @Override
    public void onAnimDone() {

    }

    @Override
    public void onMapLoaded() {
        if (fragment.clickToFullMap) {
            // clickToFullMap is read at map-load time, after initView has set it from the
            // arguments. The handler is installed through the fragment's postRunable with a 100 ms
            // delay.
            fragment.postRunable(() -> fragment.mapView.getMap().setOnMapClickListener(latLng -> FullAMapActivity.start(fragment.getActivity(), entity)), 100);
        }
    }
}
