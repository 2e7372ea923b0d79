/*
 * Handles movement-map callbacks for the full-screen Google map activity. When the map loads, it
 * sends the activity a short synthetic touch gesture. When the animation is done, it always shows
 * the map type checkbox, and shows the lap checkbox only when the movement has more than one lap.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.MotionEvent;
import android.view.View;

import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap;

class GoogleMapFullListener implements BaseMovementMap.AnimationCallback {
    final GoogleMapFullActivity activity;

    GoogleMapFullListener(GoogleMapFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // Action 0 is ACTION_DOWN at (10,10), followed by moves to (11,11), (12,12) and (11,11),
        // then ACTION_UP at (10,10). All five events share a down time 5 ms back, and their event
        // times step 1 ms apart.
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 4, 0, 10, 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 3, MotionEvent.ACTION_MOVE, 11, 11, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 2, MotionEvent.ACTION_MOVE, 12, 12, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 1, MotionEvent.ACTION_MOVE, 11, 11, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() , MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Override
    public void onAnimDone() {
        // With zero or one lap, the lap checkbox keeps whatever visibility it already had.
        if (activity.movement.getLapListCount() > 1) {
            activity.lapCheckBox.setVisibility(View.VISIBLE);
        }
        activity.typeCheckBox.setVisibility(View.VISIBLE);
    }
}
