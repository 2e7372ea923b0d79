/*
 * Responds to a movement map's callbacks for an AMap fragment. When the fragment has
 * clickToFullMap set, a tap on the loaded map opens the full-screen AMap activity for the entity
 * given at construction.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class AMapLoadListener implements BaseMovementMap.AnimationCallback {

    final AMapFragment fragment;

    final SportMovementEntity entity;

    AMapLoadListener(AMapFragment aMapFragment , SportMovementEntity entity) {
        this.fragment = aMapFragment;
        this.entity = entity;
    }

    @Override
    public void onMapLoaded() {
        if (fragment.clickToFullMap) {
            // The click listener is registered 100 ms later through the fragment's post helper.
            // Each tap passes the same captured entity.
            fragment.postRunable(() -> fragment.mapView.getMap().setOnMapClickListener(latLng ->
                    FullAMapActivity.start(fragment.getActivity(),entity)
            ), 100);
        }
    }

    @Override
    public void onAnimDone() {

    }
}
