/*
 * Reveals the Baidu full-map activity's layer toggles when the track animation finishes, following
 * the same rules as the AMap variant. The map-loaded event does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;

import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class BaiduAnimDoneCallback implements BaseMovementMap.AnimationCallback {

    BaiduAnimDoneCallback(BaiduFullMapActivity activity) {
        this.activity = activity;
    }

    final BaiduFullMapActivity activity;

    @Override
    public void onAnimDone() {
        // The lap toggle needs at least two laps; a count of 1 keeps it hidden.
        if (activity.movementData.getLapListCount() > 1) {
            activity.lapCheckBox.setVisibility(View.VISIBLE);
        }
        activity.typeCheckBox.setVisibility(View.VISIBLE);
        // The pause toggle appears only when the loader has pause locations.
        if (activity.mapLoader.hasPauseLocation()) {
            activity.pauseCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapLoaded() {

    }
}
