/*
 * Chooses how laps are split for a config item whose cells are alternatives: cell 0 is a distance
 * in metres and any later cell is a duration in seconds. The lap wheel dialog opens 200 ms after
 * the title bar is built, and again on each tap of the row. A pick writes its value into the
 * chosen cell and enables only that cell, then showItem refreshes the row. mType and mValue cache
 * the enabled cell's index and value to seed the dialog. The confirm button builds a subtitle from
 * the enabled cell and returns the item as the activity result.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.ble.entity.SportConfigCell;
import cn.zalvelio.www.ble.entity.SportConfigItem;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelLapSetDialog;

import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.List;

public class LapPickFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {
    @BindView(R.id.parent_bottom)
    View parent_bottom;
    @BindView(R.id.liv_lap)
    LineItemView liv_lap;

    private SportConfigItem configItem;

    /**
     * mType is the index of the enabled cell (0 means distance) and mValue is its value; both feed
     * the dialog's starting position.
     */
    private int mType;
    private int mValue;

    private void showDialog() {
        WheelLapSetDialog dialog = new WheelLapSetDialog(getActivity());
        dialog.setScrollSubmit(true);
        dialog.setListener(new WheelLapSetDialog.WheelLapPickerListener() {
            @Override
            public void OnSelected(int pos, int display) {
                List<SportConfigCell> list = configItem.getCells();
                for (int i = 0; i < list.size(); i++) {
                    SportConfigCell item = list.get(i);
                    // pos picks the cell: only that cell gets the new value, and every other cell
                    // is disabled.
                    if (i == pos) {
                        item.setCell_value(String.valueOf(display));
                    }
                    item.setEnable(i == pos);
                }
                showItem();
            }

            @Override
            public void OnCancel() {

            }
        });
        dialog.setValue(mType, mValue);
        dialog.show();

    }

    private void showItem() {
        List<SportConfigCell> list = configItem.getCells();
        for (int i = 0; i < list.size(); i++) {
            SportConfigCell item = list.get(i);
            // The first enabled cell wins; if none is enabled, mType and mValue keep their earlier
            // values, which are 0 at the start.
            if (item.getEnable()) {
                mType = i;
                mValue = NumberUtils.getInt(item.getCell_value());
                break;
            }
        }

        if (mType == 0) {
            liv_lap.setLineTitle(getString(R.string.text_distance));
            liv_lap.setLineRightText(NumberUtils.formatKMKeepOneNumber(mValue) + "km");
        } else {
            liv_lap.setLineTitle(getString(R.string.text_duration));
            int min = mValue / 60;
            int s = mValue % 60;
            // For example 95 seconds shows as "01min35s"; minutes are not wrapped into hours.
            liv_lap.setLineRightText((min < 10 ? "0" + min : min) + "min" + (s < 10 ? "0" + s + "s" : s + "s"));
        }

    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));

        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.com_lap_set));
        topBar.setRightText(getString(R.string.text_sure));

        // Title
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));

        topBar.setOnTopBarClickCallback(this);

        // Opens the picker automatically once the bar is set up, without waiting for a tap.
        postRunable(() -> showDialog(), 200L);
    }

    @Override
    protected void createViewInit(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("KEY_CONFIG_ITEM")) {
            configItem = (SportConfigItem) getArguments().getSerializable("KEY_CONFIG_ITEM");
        }
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_lap_pick;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        if (configItem == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // The bottom area of the shared layout is hidden on this screen.
        parent_bottom.setVisibility(View.GONE);
        liv_lap.setOnClickListener(this);

        showItem();

    }

    @Override
    public void onLeftClick() {
        // Back closes the activity without setting a result.
        getActivity().finish();
    }



    @Override
    public void onTitileClick() {
    }


    @Override
    public void onRightClick() {

        List<SportConfigCell> list = configItem.getCells();

        StringBuilder sb = new StringBuilder();

        // Only the first enabled cell is summarised; if no cell is enabled, the subtitle is empty.
        for (int i = 0; i < list.size(); i++) {
            SportConfigCell item = list.get(i);

            if (item.getEnable()) {
                if (i == 0) {
                    // The distance is parsed as a float and truncated to whole metres before it is
                    // formatted in km.
                    float value = NumberUtils.getFloat(item.getCell_value());
                    sb.append(NumberUtils.formatKMKeepOneNumber((int) value)).append("km");
                } else {
                    int value = NumberUtils.getInt(item.getCell_value());
                    sb.append(FormatUtils.formatDuration(value));
                }
                break;
            }
        }

        configItem.setSub_title(sb.toString());

        Intent intent = new Intent();
        intent.putExtra("KEY_CONFIG_ITEM", configItem);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Override
    public void onClick(View v) {
        showDialog();
    }
}
