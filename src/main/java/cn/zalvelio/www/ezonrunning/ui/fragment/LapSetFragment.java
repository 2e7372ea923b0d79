/*
 * Lap setting editor for a device setting cell passed in the arguments. The first option of the
 * cell's value gives a mode, distance or duration, and an integer value; these are shown in a line
 * item and edited through a wheel dialog. When the current BLE device supports lap switching, a
 * switch shows or hides the item and its state is saved; otherwise the switch is hidden and the
 * item always shows. initView reads the cell that buildTitleTopBar loads from the arguments.
 * Confirming rebuilds the cell with a single option and the switch state and returns it as
 * RESULT_CELL with RESULT_OK.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelLapSetDialog;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class LapSetFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {

    @BindView(R.id.liv_lap)
    LineItemView liv_lap;
    @BindView(R.id.liv_lap_enable)
    LineItemView liv_lap_enable;
    @BindView(R.id.parent_bottom)
    View parent_bottom;

    /**
     * Comes from the REQUEST_CELL argument; when it is null, buildTitleTopBar shows a toast and
     * finishes the activity.
     */
    private Device.SettingCell cell;

    /**
     * Option type strings, compared when reading the cell and written back on save.
     */
    private final String distanceType = "distance";
    private final String durationType = "duration";

    // 0: distance, 1: duration
    int mode;
    /**
     * In duration mode this counts seconds, as showItem splits it by 60; in distance mode it is
     * the raw number given to formatKMKeepOneNumber.
     */
    int value;

    /**
     * Appended to distances and passed to the dialog; it is replaced by the "unit" argument, which
     * defaults to km.
     */
    String unit = "km";

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_lap_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        parent_bottom.setVisibility(View.GONE);
        liv_lap.setOnClickListener(this);

        // Reads only option 0, so the cell must hold at least one option; any type other than
        // "distance", including an empty one, is treated as duration.
        Device.SettingCellOption option = cell.getValue().getOptions(0);
        mode = distanceType.equals(option.getType()) ? 0 : 1;
        value = option.getValue();

        // The switch is offered only when the current device supports lap switching.
        if (BleDeviceUtils.supportsLapSwitch(BleManagerProxy.getInstance().getCurrentDevice())){
            boolean enable = cell.getValue().getSwitch();
            liv_lap_enable.setSwitch(enable, false);
            liv_lap.setVisibility(enable ? View.VISIBLE : View.GONE);
            // Toggling only changes visibility; the switch state is read again on save.
            liv_lap_enable.setOnSwitchCheckedChangeListener((lineItemView, isChecked) -> liv_lap.setVisibility(isChecked ? View.VISIBLE : View.GONE));

            if (enable){
                // The dialog opens on its own 200 ms after setup, but only while laps are enabled.
                postRunable(()->showDialog(), 200);
            }
        }else{
            liv_lap_enable.setVisibility(View.GONE);
            liv_lap.setVisibility(View.VISIBLE);
            // Without switch support, the item is always visible and the dialog always opens after
            // 200 ms.
            postRunable(()->showDialog(), 200);
        }
        showItem();
    }

    private void showDialog() {
        WheelLapSetDialog laptDialog = new WheelLapSetDialog(getActivity());
        laptDialog.setUnit(unit);
        laptDialog.setScrollSubmit(true);
        laptDialog.setListener(new LapPickerListener(this));
        laptDialog.setValue(mode, value);
        laptDialog.show();
    }


    /**
     * Duration example: value 125 gives 2 min 5 s, shown as 02min05s; minutes of 10 or more print
     * without padding, and values of an hour or more stay in minutes, for example 75min00s.
     */
    final void showItem() {
        if (mode == 0) {
            liv_lap.setLineTitle(getString(R.string.text_distance));
            liv_lap.setLineRightText(NumberUtils.formatKMKeepOneNumber(value) + unit);
        } else {
            liv_lap.setLineTitle(getString(R.string.text_duration));
            int min = value / 60;
            int sec = value % 60;
            liv_lap.setLineRightText(new StringBuilder()
                    .append(min < 10 ? "0" + min : min).append("min")
                    .append(sec < 10 ? "0" + sec + "s" : sec + "s")
                    .toString());
        }
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        // Missing arguments leave cell null and unit as km, which leads to the no-valid-cell toast
        // below.
        Bundle args = getArguments();
        if (null != args) {
            cell = (Device.SettingCell) args.getSerializable("REQUEST_CELL");
            unit = args.getString("unit", "km");
        }
        if (null == cell) {
            ToastHelper.makeText(getActivity(), getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.com_lap_set));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }


    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // Keeps every other field of option 0 and rewrites only its type and value; clearOptions
        // then drops any further options.
        Device.SettingCellOption option = cell.getValue().getOptions(0);
        option = option.toBuilder()
                .setType(mode == 0 ? distanceType : durationType)
                .setValue(value)
                .build();

        // The switch value comes from liv_lap_enable even when that view is hidden on devices
        // without lap switching.
        Device.SettingCell newCell = cell.toBuilder().setValue(cell.getValue().toBuilder()
                .setSwitch(liv_lap_enable.isChecked())
                .clearOptions()
                .addOptions(option)).build();

        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", newCell);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onClick(View v) {
        // Only liv_lap is registered with this listener, so every click reopens the wheel dialog.
        showDialog();
    }
}
