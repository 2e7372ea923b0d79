/*
 * Scroll listener for a water reminder minute wheel: when scrolling ends it stores the wheel's
 * current item as the fragment's start or end minute, selected by isStart. It then refreshes that
 * time row through formatTime, using the hour already stored.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

class WaterReminderMinuteScrollListener implements OnWheelScrollListener {
    final WaterReminderFragment fragment;
    final boolean isStart;

    WaterReminderMinuteScrollListener(WaterReminderFragment fragment, boolean isStart) {
        this.fragment = fragment;
        this.isStart = isStart;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (this.isStart) {
            // The item index is used as the minute unchanged, so item n must stand for minute n.
            fragment.startMinute = wheel.getCurrentItem();
            fragment.liv_start_time.setLineRightText(fragment.formatTime(fragment.startHour, fragment.startMinute));
        } else {
            fragment.endMinute = wheel.getCurrentItem();
            fragment.liv_end_time.setLineRightText(fragment.formatTime(fragment.endHour, fragment.endMinute));
        }
    }
}
