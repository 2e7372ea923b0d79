/*
 * Scroll listener for the water-reminder interval wheel. Scroll starts are ignored, and only when
 * scrolling stops does it read the adapter's number for the wheel's current item. It stores that
 * number as the fragment's interval in minutes and shows it in the interval line, for example "30
 * min".
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

class WaterIntervalScrollListener implements OnWheelScrollListener {
    final NumericWheelAdapter adapter;
    final WaterReminderFragment fragment;

    WaterIntervalScrollListener(WaterReminderFragment fragment, NumericWheelAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The adapter maps the wheel index to its number, so the stored value is the shown number
        // rather than the index.
        fragment.intervalMinutes = adapter.getItemValue(wheel.getCurrentItem());
        fragment.liv_interval_time.setLineRightText(fragment.intervalMinutes + " min");
    }
}
