/*
 * Reacts to the track drawer's animation callbacks for the full-screen AMap activity. When drawing
 * ends, it reveals only the layer toggles that apply to the loaded run. When the map finishes
 * loading, it feeds the activity a tiny synthetic touch sequence. It reads the activity's
 * movementData, mapLoader and check boxes directly, so those must be set before the animation
 * completes.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.MotionEvent;
import android.view.View;

import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class AMapAnimDoneCallback implements BaseMovementMap.AnimationCallback {

    AMapAnimDoneCallback(FullAMapActivity activity) {
        this.activity = activity;
    }

    final FullAMapActivity activity;

    @Override
    public void onAnimDone() {
        // The lap toggle appears only with two or more laps; a run whose lap count is 1 leaves it
        // hidden.
        if (activity.movementData.getLapListCount() > 1) {
            activity.lapCheckBox.setVisibility(View.VISIBLE);
        }
        // The map-type toggle is shown whatever the data contains.
        activity.typeCheckBox.setVisibility(View.VISIBLE);
        // The pause toggle is shown only when the loader reports at least one pause location.
        if (activity.mapLoader.hasPauseLocation()) {
            activity.pauseCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapLoaded() {
        // Dispatch a short synthetic drag gesture to the activity
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5,
                System.currentTimeMillis() - 4, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Each event's downTime is computed as now minus 5 ms, while event times step from now
        // minus 4 ms up to now. The touch path runs down at (10,10), moves through (11,11),
        // (12,12) and (11,11), then lifts at (10,10).
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5,
                System.currentTimeMillis() - 3, MotionEvent.ACTION_MOVE, 11, 11, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5,
                System.currentTimeMillis() - 2, MotionEvent.ACTION_MOVE, 12, 12, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5,
                System.currentTimeMillis() - 1, MotionEvent.ACTION_MOVE, 11, 11, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5,
                System.currentTimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
