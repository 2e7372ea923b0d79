/*
 * Builds the list of a device's alarms from the SettingCell passed in the arguments, one
 * LineItemView row per alarm showing its label, repeat text and time, with a divider between rows.
 * Row taps go to AlarmItemClickListener and switch changes to AlarmSwitchListener, both given this
 * fragment and the alarm's index. An edited alarm that comes back under request code 1010 replaces
 * that index in a rebuilt cell, which is sent through EzonHttpApi.updateDeviceSetting with
 * AlarmListResultCallback while loading is shown. setResultCell returns the current cell to the
 * calling activity as "RESULT_CELL".
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.ArrayList;
import java.util.List;

public class AlarmListFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(R.id.ll_parent) LinearLayout ll_parent;

    Device.SettingCell cell;
    long deviceId;


    /**
     * Set only from the optional "ISPACE" argument in buildTitleTopBar, so it stays false when no
     * arguments are given or the key is absent.
     */
    private boolean isSpace = false;

    /**
     * Holds one row per displayed alarm index, in display order; its size is the upper bound for
     * the index accepted in onActivityResult.
     */
    List<LineItemView> lineViews = new ArrayList<>();
    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        if(getArguments() != null){
            if(getArguments().containsKey("ISPACE")){
                isSpace = getArguments().getBoolean("ISPACE");
            }
        }
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setTitle(getString(R.string.com_alarm_set));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_alarm_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs arguments holding a SettingCell under "REQUEST_CELL"; a missing "KEY_DEVICE_ID"
        // gives 0, Bundle.getLong's default.
        cell = (Device.SettingCell) (getArguments().getSerializable("REQUEST_CELL"));
        deviceId = getArguments().getLong("KEY_DEVICE_ID");
        addAlarmViews(cell.getValue());
    }



    /**
     * 绑定闹铃条目
     *
     * @param lineView 条目
     * @param alarm    闹铃信息
     */
    final void bindAlarmView(final LineItemView lineView, Device.EzonAlarmInfo alarm) {
        lineView.setShowType(1);
        lineView.setSwitch(alarm.getEzonEnable(), false);
        String alarmType;
        // Type values 1 to 4 map to fixed localized names, 5 uses the alarm's own label, and any
        // other value falls through to the default branch.
        switch (alarm.getEzonTypeValue()) {
            case 1:
                alarmType = getString(R.string.com_sport);
                break;
            case 2:
                alarmType = getString(R.string.com_bed);
                break;
            case 3:
                alarmType = getString(R.string.com_book);
                break;
            case 4:
                alarmType = getString(R.string.com_meeting);
                break;
            case 5:
                alarmType = alarm.getAlarmClockLabel();
                break;
            default:
                // With no label, the title is the generic alarm string numbered from one, so alarm
                // index 0 is shown as alarm 1.
                alarmType = TextUtils.isEmpty(alarm.getAlarmClockLabel())
                        ? getString(R.string.com_alarm, (alarm.getEzonAlarmIndex() + 1))
                        : alarm.getAlarmClockLabel();
        }
        lineView.setLineTitle(alarmType);
        // The detail line joins the repeat description and the time with a space, for example
        // "12345" and "07:30" give the Monday-to-Friday text followed by "07:30".
        lineView.setLineDetail(getRepeatDesc(alarm.getEzonRepeatType()) + " " + alarm.getEzonTime());
    }

    private void addAlarmViews(Device.SettingCellValue settingCellValue) {
        final int dividerColor = getColorFromAttr(R.attr.ezon_text_gray);
        final int dividerStart = getResources().getDimensionPixelOffset(R.dimen.dp15);
        // these devices always show three alarms
        int length = BleDeviceUtils.isFixedThreeAlarmDevice(BleManagerProxy.getInstance().getCurrentDevice())
                ? 3
                : settingCellValue.getAlarmListCount();
        // Each index from 0 to length - 1 is read with getAlarmList, so the alarm list must hold
        // at least length entries; with the fixed count, that means three.
        for (int i = 0; i < length; i++) {
            final Device.EzonAlarmInfo alarm = settingCellValue.getAlarmList(i);
            LineItemView lineView = new LineItemView(getContext());
            lineView.setOnSwitchCheckedChangeListener(null);
            bindAlarmView(lineView, alarm);
            lineView.setOnClickListener(new AlarmItemClickListener(this, lineView, i));
            // The switch listener is attached only after bindAlarmView, so the initial switch
            // state is set before any AlarmSwitchListener is registered.
            lineView.setOnSwitchCheckedChangeListener(new AlarmSwitchListener(this, alarm, i));
            ll_parent.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The divider test uses the cell's own alarm count: with three alarms, dividers follow
            // rows 0 and 1 but not row 2.
            if (i != cell.getValue().getAlarmListCount() - 1) {
                View divider = new View(getContext());
                LinearLayout.LayoutParams itemDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                itemDivider.setMarginStart(dividerStart);
                divider.setLayoutParams(itemDivider);
                divider.setBackgroundColor(dividerColor);
                ll_parent.addView(divider);
            }
            lineViews.add(lineView);
        }
    }

    private String getRepeatDesc(String repeatType) {
        // The common repeat patterns get fixed strings, with "0" meaning a single, non-repeating
        // alarm; any other day string is formatted by FormatUtils.buildRepeatText.
        switch (repeatType) {
            case "1234567":
                return getString(R.string.com_every_day);
            case "12345":
                return getString(R.string.com_one_to_five);
            case "123456":
                return getString(R.string.com_one_to_six);
            case "0":
                return getString(R.string.com_only_one);
            default:
                return FormatUtils.buildRepeatText(repeatType, "");
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the alarm editor (request 1010) with RESULT_OK are handled; the editor
        // returns an "index" and an "alarmInfo" extra.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("index", -1);
            final Device.EzonAlarmInfo alarmInfo = (Device.EzonAlarmInfo) data.getSerializableExtra("alarmInfo");
            // A missing index becomes -1 and fails the check, and an index of 3 with three rows
            // also fails, so no update is sent in either case.
            if (index >= 0 && index <= lineViews.size() - 1 && alarmInfo != null) {
                // Protobuf messages are immutable, so the alarm list and the cell are rebuilt
                // through toBuilder; the cell field keeps its old value here.
                Device.SettingCellValue newCellValue = cell.getValue().toBuilder().setAlarmList(index, alarmInfo).build();
                Device.SettingCell newCell = cell.toBuilder().setValue(newCellValue).build();
                List<Device.SettingCell> updateCellList = new ArrayList<Device.SettingCell>();
                updateCellList.add(newCell);
                showLoading();

                final int finalIndex = index;
                // The callback gets the index, the edited alarm, the rebuilt cell and a
                // one-element list holding that cell.
                EzonHttpApi.updateDeviceSetting(getContext(), newCell, deviceId, true, new AlarmListResultCallback(this, finalIndex,alarmInfo,newCell,updateCellList));

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Sends back whatever cell holds when called, as "RESULT_CELL" with RESULT_OK; the activity is
     * not finished here.
     */
    final void setResultCell(){
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", cell);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }
}
