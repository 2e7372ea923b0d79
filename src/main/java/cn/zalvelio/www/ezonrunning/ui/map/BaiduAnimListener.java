/*
 * Reveals the Baidu full-map activity's check boxes once the route animation finishes. Map-load
 * events are ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;

import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class BaiduAnimListener implements BaseMovementMap.AnimationCallback{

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
        // The lap box is shown only when there are at least two laps. movementData must already be
        // set when the animation ends.
        if (activity.movementData.getLapListCount() > 1) {
            activity.lapCheckBox.setVisibility(View.VISIBLE);
        }
        activity.typeCheckBox.setVisibility(View.VISIBLE);
    }
}
