/*
 * Animation callback for GoogleMapFullActivity. It reveals the option check boxes once the track
 * animation is done, and feeds a short synthetic touch gesture to the activity when the map loads.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.MotionEvent;
import android.view.View;

import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class GoogleMapReadyHandler implements BaseMovementMap.AnimationCallback {
    final GoogleMapFullActivity activity;

    GoogleMapReadyHandler(GoogleMapFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimDone() {
        // The lap box needs more than one lap, so a single-lap run keeps it hidden. The type box
        // is always shown, and the pause box only when the drawer reports pause points.
        if (activity.movement.getLapListCount() > 1) {
            activity.lapCheckBox.setVisibility(View.VISIBLE);
        }
        activity.typeCheckBox.setVisibility(View.VISIBLE);
        if (activity.mapLoader.hasPauseLocation()) {
            activity.pauseCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapLoaded() {
        // The gesture is a down, three moves within (10,10)–(12,12), then an up. Each event has
        // downTime now−5 and event times stepping from now−4 to now, with the clock read
        // separately for every value.
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 4, MotionEvent.ACTION_DOWN, 10F, 10F, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 3, MotionEvent.ACTION_MOVE, 11F, 11F, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 2, MotionEvent.ACTION_MOVE, 12F, 12F, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 1, MotionEvent.ACTION_MOVE, 11F, 11F, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis(), MotionEvent.ACTION_UP, 10F, 10F, 0));
    }
}
