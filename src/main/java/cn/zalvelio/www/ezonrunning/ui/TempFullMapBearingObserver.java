/*
 * Logs each bearing value and, while mapLoader exists, applies it as the map rotation. Values that
 * arrive while mapLoader is null are only logged and are never applied later.
 */
package cn.zalvelio.www.ezonrunning.ui;

import androidx.lifecycle.Observer;

import com.cyrorio.lib.base.utils.EZLog;

class TempFullMapBearingObserver implements Observer<Float> {
    final TempFullMapActivity activity;

    TempFullMapBearingObserver(TempFullMapActivity tempFullMapActivity) {
        this.activity = tempFullMapActivity;
    }

    @Override
    public final void onChanged(Float it) {
        String str = "TempFullMapActivity";
        EZLog.d(new StringBuilder().append(str).append(" EVENT_STORT_BEARING :").append(it).toString());
        if (activity.mapLoader != null) {
            activity.mapLoader.postRotation(it.floatValue());
        }
    }
}
