package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;

import cn.zalvelio.www.ezonrunning.utils.map.SportRouteMap;

/**
 * When the route animation on the full Baidu map ends, shows the map-type toggle. The lap toggle
 * appears only when there is more than one lap.
 */
class BaiduAnimListener implements SportRouteMap.AnimCallback{

    final BaiduFullMapActivity activity;

    BaiduAnimListener(BaiduFullMapActivity baiduFullMapActivity) {
        activity = baiduFullMapActivity;
    }

    @Override
    public void onMapLoaded() {
        //do nothing
    }

    @Override
    public void onAnimDone() {
        // Needs activity.movementData to be set already. With zero or one lap, the lap toggle
        // stays hidden.
        if (activity.movementData.getLapListCount() > 1) {
            activity.cb_lap.setVisibility(View.VISIBLE);
        }
        activity.cb_map_type.setVisibility(View.VISIBLE);
    }
}
