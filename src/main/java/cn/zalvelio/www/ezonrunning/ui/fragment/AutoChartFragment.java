/*
 * Edits the automatic chart setting carried in the "REQUEST_CELL" argument: option 0 is the on/off
 * switch, where any value above 0 means on, and option 1 is the chart period in hours. The cell is
 * read in buildTitleTopBar, which shows a toast and finishes the activity if it is missing, and
 * otherwise opens the hour picker after 200 ms. The picker also opens on a tap of the time row and
 * reports through AutoChartPickerListener. Confirming rebuilds the cell from the switch and
 * chartHours and returns it as "RESULT_CELL".
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class AutoChartFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {

    @BindView(R.id.liv_auto_chart) LineItemView liv_auto_chart;

    @BindView(R.id.liv_chart_time) LineItemView liv_chart_time;
    private Device.SettingCell cell;
    /**
     * Hours shown and saved for option 1; the picker offers 3, 6 and 24.
     */
    int chartHours;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
        }
        if (cell == null) {
            ToastHelper.makeText(getActivity(), getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }
        // The cell's value must hold at least two options, since indexes 0 and 1 are read here and
        // again on confirm.
        boolean checked = cell.getValue().getOptions(0).getValue()>0;
        chartHours = cell.getValue().getOptions(1).getValue();
        liv_auto_chart.setSwitch(checked);
        showItem();
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.com_chart_set));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
        postRunable(()->showDialog(),200L);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_auto_chart;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        liv_chart_time.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        showDialog();
    }

    private void showDialog() {
        // The wheel has three items, indexes 0 to 2, which the formatter below turns into hour
        // labels.
        WheelSingleItemPickDialog dialog = new WheelSingleItemPickDialog(getActivity(), 0, 2);
        dialog.setScrollSubmit(true);
        dialog.setWheelTextFormater((wheel, index) -> {
            final StringBuilder builder = new StringBuilder();
            if (index == 0) {
                builder.append("3");
            } else if (index == 1) {
                builder.append("6");
            } else {
                builder.append("24");
            }
            builder.append(getString(R.string.com_hour));
            return builder.toString();
        });
        dialog.setListener(new AutoChartPickerListener(this));
        // Maps the stored hours to a wheel index: 3 to 0, 6 to 1, and any other value to 2, so a
        // stored 12 opens with 24 selected.
        dialog.setValue(chartHours == 3 ? 0 : (chartHours == 6 ? 1 : 2));
        dialog.show();
    }


    /**
     * Shows the raw stored number, so a stored 6 shows as "6" followed by the hour string.
     */
    final void showItem(){
        liv_chart_time.setLineRightText(chartHours+getString(R.string.com_hour));
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        Device.SettingCellOption autoChartOptionNew = cell.getValue().getOptions(0).toBuilder().setValue(liv_auto_chart.isChecked()?1:0).build();
        Device.SettingCellOption chartTimeOptionNew = cell.getValue().getOptions(1).toBuilder().setValue(chartHours).build();
        // Options are cleared and re-added in order 0 then 1, so only these two options stay in
        // the returned cell.
        Device.SettingCellValue settingCellValue = cell.getValue().toBuilder().clearOptions().addOptions(autoChartOptionNew).addOptions(chartTimeOptionNew).build();
        Device.SettingCell cellNew = cell.toBuilder().setValue(settingCellValue).build();
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", cellNew);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }
}
