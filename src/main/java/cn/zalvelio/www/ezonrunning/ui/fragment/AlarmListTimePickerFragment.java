/*
 * Edits one alarm: its time on hour and minute wheels, its repeat days on one of two radio groups,
 * and its label on a row, depending on what the connected device supports. The alarm lives in
 * alarmInfo, an immutable protobuf that each change replaces through toBuilder. Custom repeat days
 * and labels are picked in separate fragments started with request codes 957 and 818; their result
 * replaces alarmInfo, and refreshViews redraws the controls from it. Save returns the index and
 * edited alarm with RESULT_OK only if the alarm differs from the one passed in, and back finishes
 * with no result.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class AlarmListTimePickerFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    /**
     * Appended to the "%d" wheel format, so an empty label shows plain numbers such as "7" and
     * "30".
     */
    String minuteLabel = "";


    @BindView(R.id.hour) WheelView hourWheelView;
    @BindView(R.id.minute) WheelView minuteWheelView;
    @BindView(R.id.radio_group) RadioGroup radioGroup;
    @BindView(R.id.rb_diy) RadioButton rb_diy;
    private String hourLabel = "";
    @BindView(R.id.liv_label) LineItemView liv_label;
    /**
     * Read from the "index" argument and returned unchanged on save, so the caller knows which
     * alarm slot was edited.
     */
    private int index = -1;

    /** 修改前的闹铃对象 */
    private Device.EzonAlarmInfo originalAlarmInfo;
    @BindView(R.id.rg_all_957) RadioGroup rg_all_957;
    /**
     * Starts as the argument alarm and is replaced by each edit; refreshViews does nothing while
     * it is null.
     */
    Device.EzonAlarmInfo alarmInfo;// 用户修改后的闹铃对象

    /**
     * Default wheel positions used when the alarm has no time, matching the 7 and 30 set in
     * initView.
     */
    int selectedHour = 7;
    int selectedMinute = 30;
    private NumericWheelAdapter minuteAdapter;
    private NumericWheelAdapter hourAdapter;

    /**
     * Request codes for the custom-days and label pickers; onActivityResult handles both the same
     * way.
     */
    private int diyRequestCode = 957;
    private int labelRequestCode = 818;
    /**
     * 957 devices get the group with once, every-day and custom choices; other devices get the
     * weekday group. The label row shows only if the device supports either alarm label kind.
     */
    private void updateGroupVisibility(){
        BLEDeviceScanResult mBLEDeviceScanResult = BleManagerProxy.getInstance().getCurrentDevice();
        if (BleDeviceUtils.is957Device(mBLEDeviceScanResult)) {
            radioGroup.setVisibility(View.GONE);
            rg_all_957.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            rg_all_957.setVisibility(View.GONE);
        }
        if (BleDeviceUtils.supportsAlarmLabel(mBLEDeviceScanResult) || BleDeviceUtils.supportsExtendedAlarmLabel(mBLEDeviceScanResult)) {
            liv_label.setVisibility(View.VISIBLE);
        } else {
            liv_label.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        if (alarmInfo == null) {
            return;
        }
        BLEDeviceScanResult mBLEDeviceScanResult = BleManagerProxy.getInstance().getCurrentDevice();
        // Each mapping depends on the order of the radio buttons in the layout, since children are
        // picked by position.
        if (BleDeviceUtils.is957Device(mBLEDeviceScanResult)) {
            int checkIndex;
            switch (alarmInfo.getEzonRepeatType()) {
                // For 957 devices "0" checks the first child, "1234567" the second, and any other
                // pattern the third, the custom button.
                case "0":
                    checkIndex = 0;
                    break;
                case "1234567":
                    checkIndex = 1;
                    break;
                default:
                    checkIndex = 2;
            }
            // The custom button's text shows the current days, with the custom string passed as
            // the fallback text.
            rb_diy.setText(FormatUtils.buildRepeatText(alarmInfo.getEzonRepeatType(), getString(R.string.com_custom)));
            rg_all_957.check(rg_all_957.getChildAt(checkIndex).getId());
        } else {
            int checkIndex;
            switch (alarmInfo.getEzonRepeatType()) {
                case "1234567":
                    checkIndex = 0;
                    break;
                case "12345":
                    checkIndex = 1;
                    break;
                case "123456":
                    checkIndex = 2;
                    break;
                default:
                    // Patterns other than the three listed also check the third child.
                    checkIndex = 2;
            }
            // These check calls run after initView has attached the group listeners, so a change
            // of checked button also runs them.
            radioGroup.check(radioGroup.getChildAt(checkIndex).getId());
        }

        if (BleDeviceUtils.supportsAlarmLabel(mBLEDeviceScanResult) || BleDeviceUtils.supportsExtendedAlarmLabel(mBLEDeviceScanResult)) {
            // Uses the same type-to-name mapping as the alarm list, but an unknown type shows the
            // generic clock string rather than a numbered alarm.
            switch (alarmInfo.getEzonTypeValue()) {
                case 1:
                    liv_label.setLineRightText(getString(R.string.com_sport));
                    break;
                case 2:
                    liv_label.setLineRightText(getString(R.string.com_bed));
                    break;
                case 3:
                    liv_label.setLineRightText(getString(R.string.com_book));
                    break;
                case 4:
                    liv_label.setLineRightText(getString(R.string.com_meeting));
                    break;
                case 5:
                    liv_label.setLineRightText(alarmInfo.getAlarmClockLabel());
                    break;
                default:
                    liv_label.setLineRightText(getString(R.string.com_clock));
            }
        }
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.com_alarm_set));
        titleTopBar.setRightText(getString(R.string.save));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_alarm_time_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        updateGroupVisibility();


        // Both adapters start at 0, so a wheel item index equals its value: item 7 is hour 7, item
        // 30 is minute 30.
        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%d" + minuteLabel, true);
        hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%d" + hourLabel, true);
        hourWheelView.setViewAdapter(hourAdapter);
        hourWheelView.setCyclic(false);
        minuteWheelView.setViewAdapter(minuteAdapter);
        // Minutes wrap from 59 back to 0, while hours stop at 0 and 23.
        minuteWheelView.setCyclic(true);


        index = getArguments().getInt("index");
        originalAlarmInfo = (Device.EzonAlarmInfo) getArguments().getSerializable("alarmInfo");
        // Both fields come from the same argument; since every edit builds a new message,
        // originalAlarmInfo keeps the starting values for the check on save.
        alarmInfo = (Device.EzonAlarmInfo) getArguments().getSerializable("alarmInfo");
        if (TextUtils.isEmpty(alarmInfo.getEzonTime())) {
            hourWheelView.setCurrentItem(7);
            minuteWheelView.setCurrentItem(30);
        } else {
            // A non-empty time must contain ":"; for example "06:45" splits into hour 6 and minute
            // 45, which become the wheel positions.
            selectedHour = NumberUtils.getInt(alarmInfo.getEzonTime().split(":")[0]);
            selectedMinute = NumberUtils.getInt(alarmInfo.getEzonTime().split(":")[1]);
            hourWheelView.setCurrentItem(selectedHour);
            minuteWheelView.setCurrentItem(selectedMinute);
        }
        hourWheelView.addScrollingListener(new AlarmListTimeScrollListener(this));
        minuteWheelView.addScrollingListener(new AlarmTimeScrollListener(this));
        // An unmatched checked id keeps the existing repeat days, so only the three listed buttons
        // change the pattern.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            String repeatType = alarmInfo.getEzonRepeatType();
            switch (checkedId) {
                case R.id.rb_Mon2Fri:
                    repeatType = "12345";
                    break;
                case R.id.rb_all:
                    repeatType = "1234567";
                    break;
                case R.id.rb_Mon2Sat:
                    repeatType = "123456";
                    break;
                default:
            }
            alarmInfo = alarmInfo.toBuilder().setEzonRepeatType(repeatType).build();
        });

        // Checking the custom button matches no case, so the days stay as they are until the
        // custom picker returns.
        rg_all_957.setOnCheckedChangeListener((group, checkedId) -> {
            String repeatType = alarmInfo.getEzonRepeatType();
            switch (checkedId) {
                case R.id.rb_everyday:
                    repeatType = "1234567";
                    break;
                case R.id.rb_once:
                    repeatType = "0";
                    break;
                default:
            }
            alarmInfo = alarmInfo.toBuilder().setEzonRepeatType(repeatType).build();
        });

        // The picker gets the current, possibly already edited alarm, not the original.
        rb_diy.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_REQUEST_ALARM_INFO", alarmInfo);
            FragmentLoaderActivity.showForResult(getActivity(), "FRAGMENT_ALARM_DATE_SELECT", bundle, diyRequestCode);
        });

        liv_label.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_REQUEST_ALARM_INFO", alarmInfo);
            FragmentLoaderActivity.showForResult(getActivity(), "FRAGMENT_ALARM_TYPE_PICKER", bundle, labelRequestCode);
        });
        // Called last so the wheels, groups and label row reflect alarmInfo once all listeners are
        // set up.
        refreshViews();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == diyRequestCode || requestCode == labelRequestCode) {
            // Both pickers return the whole updated alarm under "KEY_RESPONSE_ALARM_INFO", which
            // replaces alarmInfo before the views are redrawn.
            alarmInfo = (Device.EzonAlarmInfo) data.getSerializableExtra("KEY_RESPONSE_ALARM_INFO");
            refreshViews();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("alarmInfo", alarmInfo);
        // Protobuf equals compares field values, so an alarm edited back to its start values sets
        // no result and the list fragment sends no update.
        if (!alarmInfo.equals(originalAlarmInfo)) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }
}
