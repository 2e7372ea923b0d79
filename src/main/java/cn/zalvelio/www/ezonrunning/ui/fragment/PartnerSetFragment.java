/*
 * Edits a device setting that holds a target distance and duration, then hands the changed setting
 * back to the calling activity. The setting arrives in the REQUEST_CELL argument; its option 0
 * seeds distance and option 1 seeds duration, and showItem displays both on two rows. Tapping a
 * row opens a wheel dialog seeded with the current value and given a listener bound to this
 * fragment, and the distance dialog also opens on its own at start. Save rebuilds the setting with
 * the current values and returns it under RESULT_CELL, while Back finishes without setting a
 * result.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDistancePickDialog;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelPartnerDurationPickDialog;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class PartnerSetFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {
    /**
     * Target distance read from option 0 and written back to it on save; showItem treats it as
     * meters.
     */
    int distance;
    /**
     * Target duration read from option 1 and written back to it on save; showItem splits it into
     * hours and minutes by 60.
     */
    int duration;
    @BindView(R.id.liv_distance)
    LineItemView liv_distance;
    @BindView(R.id.liv_duration)
    LineItemView liv_duration;
    @BindView(R.id.parent_bottom)
    View parent_bottom;
    /**
     * Setting being edited; if it is still null after reading the arguments, the screen closes.
     */
    private Device.SettingCell settingCell;

    @Override // com.cyrorio.lib.base.ui.base.BaseFragment
    protected int fragmentResId() {
        return R.layout.fragment_partner_set;
    }

    @Override // com.cyrorio.lib.base.widget.TitleTopBar.TopBarClickCallback
    public void onTitileClick() {
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseFragment
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        // A missing argument bundle or REQUEST_CELL entry leaves settingCell null, which shows a
        // toast and finishes the activity before any title setup.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.settingCell = (Device.SettingCell) arguments.getSerializable("REQUEST_CELL");
        }
        if (this.settingCell == null) {
            ToastHelper.makeText(getActivity(), getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }
        // Assumes the setting holds at least two options, distance at index 0 and duration at
        // index 1.
        Device.SettingCellOption options = this.settingCell.getValue().getOptions(0);
        Device.SettingCellOption options2 = this.settingCell.getValue().getOptions(1);
        this.distance = options.getValue();
        this.duration = options2.getValue();
        showItem();
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.virtual_sparring));
        titleTopBar.setRightText(getString(R.string.save));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from
        // getDimensionPixelSize.
        titleTopBar.getTitleTextView().setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
        // Opens the distance dialog without a tap once setup is done, after a delay of 200 handed
        // to postRunable.
        postRunable(() -> {
            PartnerSetFragment.this.showDistanceDialog();
        }, 200);
    }

    private void showDistanceDialog() {
        WheelDistancePickDialog wheelDistancePickDialog = new WheelDistancePickDialog(getActivity());
        wheelDistancePickDialog.setScrollSubmit(true);
        wheelDistancePickDialog.setListener(new PartnerDistancePickListener(this));
        wheelDistancePickDialog.setValue(this.distance);
        wheelDistancePickDialog.show();
    }

    private void showDurationDialog() {
        WheelPartnerDurationPickDialog wheelPartnerDurationPickDialog = new WheelPartnerDurationPickDialog(getActivity());
        wheelPartnerDurationPickDialog.setScrollSubmit(true);
        wheelPartnerDurationPickDialog.setListener(new PartnerDurationPickListener(this));
        wheelPartnerDurationPickDialog.setValue(this.duration);
        wheelPartnerDurationPickDialog.show();
    }

    @Override // com.cyrorio.lib.base.ui.base.BaseFragment
    protected void initView(Bundle savedInstanceState) {
        // The bottom area is hidden; this screen saves only through the title bar's right text.
        this.parent_bottom.setVisibility(View.GONE);
        this.liv_distance.setOnClickListener(this);
        this.liv_duration.setOnClickListener(this);
    }

    @Override // com.cyrorio.lib.base.widget.TitleTopBar.TopBarClickCallback
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override // com.cyrorio.lib.base.widget.TitleTopBar.TopBarClickCallback
    public void onRightClick() {
        // Each option is copied with only its value replaced, so its other fields are kept.
        // Options are cleared and re-added distance then duration, keeping indexes 0 and 1; any
        // options past index 1 are not carried over.
        Device.SettingCell settingCell2 = this.settingCell;
        Device.SettingCellOption options = settingCell2.getValue().getOptions(0).toBuilder().setValue(this.distance).build();
        Device.SettingCellOption options2 = settingCell2.getValue().getOptions(1).toBuilder().setValue(this.duration).build();
        Device.SettingCell build = this.settingCell.toBuilder().setValue(settingCell2.getValue().toBuilder().clearOptions().addOptions(options).addOptions(options2)).build();
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", build);
        // -1 is Activity.RESULT_OK, so the caller receives the rebuilt setting under RESULT_CELL.
        getActivity().setResult(-1, intent);
        getActivity().finish();
    }

    final void showItem() {
        String text;
        // Exactly 21097 and 42195 get the half and full marathon strings; any other value, for
        // example 10000, goes through NumberUtils.formatKMKeepOneNumber with a km suffix.
        int meters = this.distance;
        if (meters == 21097) {
            this.liv_distance.setLineRightText(getString(R.string.com_marathon_half));
        } else if (meters != 42195) {
            LineItemView lineItemView = this.liv_distance;
            lineItemView.setLineRightText(NumberUtils.formatKMKeepOneNumber(this.distance) + "km");
        } else {
            this.liv_distance.setLineRightText(getString(R.string.com_marathon));
        }
        // Duration 75 gives hours 1 and minutes 15, shown as "01h:15min"; from 600 upward hours
        // need no padding, so 600 shows "10h:00min".
        int totalMinutes = this.duration;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        LineItemView lineItemView2 = this.liv_duration;
        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            text = "0" + hours + "h";
        } else {
            text = hours + "h";
        }
        sb.append(text);
        sb.append(":");
        if (minutes < 10) {
            text = "0" + minutes + "min";
        } else {
            text = minutes + "min";
        }
        lineItemView2.setLineRightText(sb.append(text).toString());
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Any click not on the distance row is treated as the duration row, the only other view
        // initView gives this listener.
        if (this.liv_distance == v) {
            showDistanceDialog();
        } else {
            showDurationDialog();
        }
    }
}
