/*
 * Runs once after layout and stores in the activity how far the stop container would have to move
 * horizontally for its center to reach the screen's center.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.view.ViewTreeObserver;

import com.cyrorio.lib.base.utils.DeviceUtils;

class StopButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final SportActivity activity;

  StopButtonLayoutListener(SportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Unregistered first, so the measurement runs only once.
    activity.btnPauseParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    int[] location = new int[2];
    activity.btn_stop_parent.getLocationOnScreen(location);
    // distance from the stop button's center to the screen's horizontal center
    int stopX = location[0] + activity.btn_stop_parent.getMeasuredWidth() / 2;
    // For example, with a screen 1080 wide and a container at x=100 that is 200 wide, the center
    // is 200 and the distance is 540 - 200 = 340; a container right of the middle gives a negative
    // value.
    activity.translationDistance = DeviceUtils.getScreenWidth(activity) / 2 - stopX;
  }
}
