/*
 * Edit screen for a water-reminder setting cell whose options 0, 1 and 2 hold the start time in
 * minutes since midnight, the interval in minutes and the end time in minutes. initView splits the
 * two times into hour and minute fields and shows all three values. Tapping a row shows either the
 * hour and minute wheels or the interval wheel, each wired to listener objects built with this
 * fragment. Confirm rejects a start that is not before the end, writes the fields back into a copy
 * of the cell and returns it as "RESULT_CELL" with RESULT_OK. Nothing is uploaded from this
 * screen.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.common.R2;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.List;

/**
 * 喝水提醒
 */

public class WaterReminderFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {


    @BindView(R2.id.wv_interval)
    WheelView wvIntervalWheelView;
    @BindView(R2.id.liv_start_time)
    LineItemView liv_start_time;
    @BindView(R2.id.liv_interval_time)
    LineItemView liv_interval_time;
    @BindView(R2.id.liv_end_time)
    LineItemView liv_end_time;
    @BindView(R2.id.parent_interval_time)
    LinearLayout parent_interval_time;
    @BindView(R2.id.parent_time)
    LinearLayout parent_time;

    @BindView(R2.id.hour)
    WheelView hourWheelView;
    @BindView(R2.id.minute)
    WheelView minuteWheelView;

    /**
     * Package-visible values under edit; onRightClick reads them when building the result cell.
     */
    int startHour = 0;
    int startMinute = 0;
    int intervalMinutes = 0;
    int endHour = 0;
    int endMinute = 0;

    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;
    private Device.SettingCell cell;

    /**
     * Pads each part to at least two digits, so (9, 5) gives "09:05" and (13, 45) gives "13:45".
     */
    final String formatTime(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : hour + "").append(":")
                .append(minute < 10 ? "0" + minute : minute + "");
        return sb.toString();
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(0);
        titleTopBar.setTitle(getString(R.string.com_set_alarm_time));
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_water_reminder;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must be non-null here. If the cell is missing, the method returns before
        // any click listener is attached, so no picker can be opened.
        cell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
        if (cell == null) return;
        List<Device.SettingCellOption> list = cell.getValue().getOptionsList();
        // Splits minutes since midnight, for example 450 gives hour 7 and minute 30, shown as
        // "07:30". The options list needs at least three entries.
        startHour = list.get(0).getValue() / 60;
        startMinute = list.get(0).getValue() % 60;
        intervalMinutes = list.get(1).getValue();
        endHour = list.get(2).getValue() / 60;
        endMinute = list.get(2).getValue() % 60;
        liv_start_time.setLineRightText(formatTime(startHour, startMinute));
        liv_interval_time.setLineRightText(intervalMinutes + " min");
        liv_end_time.setLineRightText(formatTime(endHour, endMinute));
        liv_start_time.setOnClickListener(this);
        liv_interval_time.setOnClickListener(this);
        liv_end_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == liv_start_time) {
            showTimePicker(true);
        } else if (v == liv_interval_time) {
            showIntervalPicker();
        } else if (v == liv_end_time) {
            showTimePicker(false);
        }
    }

    private void showTimePicker(boolean isStart) {
        parent_time.setVisibility(View.VISIBLE);
        parent_interval_time.setVisibility(View.GONE);
        // The adapters are rebuilt on each open. Both ranges start at 0, so a wheel index equals
        // the hour or minute value it shows. Hours stop at 23 without wrapping, while minutes wrap
        // around.
        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%d", true);
        hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%d", true);
        hourWheelView.setViewAdapter(hourAdapter);
        minuteWheelView.setViewAdapter(minuteAdapter);
        hourWheelView.setCyclic(false);
        minuteWheelView.setCyclic(true);
        if (isStart) {
            hourWheelView.setCurrentItem(startHour);
            minuteWheelView.setCurrentItem(startMinute);
        } else {
            hourWheelView.setCurrentItem(endHour);
            minuteWheelView.setCurrentItem(endMinute);
        }
        // Clearing first keeps only one pair of listeners on the wheels, so switching between the
        // start and end rows does not leave both pairs writing at once.
        hourWheelView.clearScrollingListener();
        minuteWheelView.clearScrollingListener();
        hourWheelView.addScrollingListener(new WaterReminderHourScrollListener(this, isStart));
        minuteWheelView.addScrollingListener(new WaterReminderMinuteScrollListener(this, isStart));
    }

    private void showIntervalPicker() {
        parent_time.setVisibility(View.GONE);
        parent_interval_time.setVisibility(View.VISIBLE);
        MinuteWheelAdapter adapter = new MinuteWheelAdapter(this, getActivity(), 20, 120, "%d");
        wvIntervalWheelView.setViewAdapter(adapter);
        // The index formula assumes 5-minute steps from 20. For example, 45 minutes selects index
        // 5, and a value such as 47 also lands on index 5 because the division rounds down.
        wvIntervalWheelView.setCurrentItem((intervalMinutes - 20) / 5);
        wvIntervalWheelView.addScrollingListener(new WaterIntervalScrollListener(this, adapter));
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // Compares total minutes, so equal times are rejected. A span crossing midnight, such as
        // 22:00 to 08:00 (1320 against 480), is rejected as well.
        if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            ToastHelper.makeText(getActivity(), getString(R.string.com_set_alarm_time_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        Device.SettingCellValue value = this.cell.getValue();
        // Each option is rebuilt from its own copy, so only the value changes and the option's
        // other fields are kept.
        Device.SettingCellValue valueNew = value.toBuilder()
                .setOptions(0, value.getOptions(0).toBuilder().setValue(startHour * 60 + startMinute))
                .setOptions(1, value.getOptions(1).toBuilder().setValue(intervalMinutes))
                .setOptions(2, value.getOptions(2).toBuilder().setValue(endHour * 60 + endMinute))
                .build();
        Device.SettingCell cellNew = cell.toBuilder().setValue(valueNew).build();
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", cellNew);
        // The result is set on the hosting activity directly, which then closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }
}
