/*
 * Opens BaiduFullMapActivity for the stored entity on any plain map tap. It reaches the activity
 * through the owning listener's fragment. Taps on points of interest do nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class BaiduMapClickListener implements BaiduMap.OnMapClickListener {

    BaiduMapClickListener(BaiduLoadedListener owner, SportMovementEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    final BaiduLoadedListener owner;
    final SportMovementEntity entity;

    @Override
    public void onMapClick(LatLng latLng) {
        // The fragment's activity is looked up at tap time rather than stored, so it reflects the
        // fragment's current host.
        BaiduFullMapActivity.start(owner.fragment.getActivity(), entity);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }
}
