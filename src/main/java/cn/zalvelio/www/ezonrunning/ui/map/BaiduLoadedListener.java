/*
 * Animation callback handed to the Baidu preview's loader. When the map loads and the fragment's
 * clickToFullMap is set, it installs a click listener that opens the Baidu full-map activity for
 * the same entity.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class BaiduLoadedListener implements BaseMovementMap.AnimationCallback {

    BaiduLoadedListener(BaiduMapFragment fragment, SportMovementEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    final BaiduMapFragment fragment;
    final SportMovementEntity entity;

    @Override
    public void onAnimDone() {

    }

    @Override
    public void onMapLoaded() {
        if (fragment.clickToFullMap) {
            // The listener receives this object, so it reaches the fragment through owner when
            // tapped. Installation is posted with a 100 ms delay.
            fragment.postRunable(() -> fragment.mapView.getMap().setOnMapClickListener(new BaiduMapClickListener(this, entity)), 100);

        }
    }
}
