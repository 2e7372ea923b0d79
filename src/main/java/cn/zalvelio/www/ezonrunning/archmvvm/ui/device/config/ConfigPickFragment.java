/*
 * Edits one sport-config item that holds one or two cells, received as the serializable argument
 * "KEY_CONFIG_ITEM". createViewInit reads the item and initView shows cell 0 in livMax and cell 1
 * in livMin, hiding livMin when there is only one cell. Tapping a checked row opens a pace wheel,
 * a time wheel or the keyboard, depending on the item's type. Wheel picks are written into the
 * cell at once, while typed values are read back only when save is pressed. onRightClick checks
 * the values and their order, builds a summary subtitle and returns the same item as the activity
 * result; editIndex tells the dialog callbacks and dismissInput which row is active.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ble.entity.SportConfigCell;
import cn.zalvelio.www.ble.entity.SportConfigItem;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingPacePickerDialog;

import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.List;

/**
 * 保存的时候处理一个逻辑：都不选，或者选中了一个没有输入
 */
public class ConfigPickFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, LineItemView.OnSwitchCheckedChangeListener {
    @BindView(R.id.liv_max)
    LineItemView livMax;
    @BindView(R.id.liv_min)
    LineItemView livMin;

    /**
     * Set only in createViewInit; its cells are changed in place, and this same object is put into
     * the result intent.
     */
    private SportConfigItem configItem;
    /**
     * A value of 0 means livMax and any other value means livMin; it is set by row clicks and by
     * switching a row off.
     */
    private int editIndex;

    private void dismissInput() {
        // Only the row chosen by editIndex is closed; editing is turned on again only in
        // showInputBoard.
        EditText tv = editIndex == 0 ? livMax.getEtLineTitle() : livMin.getEtLineTitle();
        tv.clearFocus();
        tv.setEnabled(false);
        InputMethodUtils.hideEditTextInput(requireActivity(), tv);
    }

    /**
     * 处理选项数据内容
     */
    private void formatValue(LineItemView lineItem, SportConfigCell item) {
        // For pace and time, cell_value holds seconds and is shown formatted in the row's
        // right-hand text; the editable field is not filled for these types.
        if ("pace".equals(configItem.getType())) {
            lineItem.getLineText().setText(FormatUtils.formatPaceDefault(NumberUtils.getInt(item.getCell_value())));
            lineItem.getLineText().setVisibility(View.VISIBLE);
        } else if ("time".equals(configItem.getType())) {
            lineItem.getLineText().setText(FormatUtils.formatDuration(NumberUtils.getInt(item.getCell_value())));
            lineItem.getLineText().setVisibility(View.VISIBLE);
        }
        else if ("distance".equals(configItem.getType())) {
            // cell_value for distance is in metres and is truncated to an int before formatting,
            // so 5000.5 is formatted from 5000.
            float distance = NumberUtils.getFloat(item.getCell_value());
            lineItem.getEtLineTitle().setText(NumberUtils.formatKMKeepOneNumber((int) distance));
            lineItem.getEtLineTitle().setVisibility(View.VISIBLE);
            lineItem.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // These types limit the field to digits, with no decimal point; other types keep the
            // input type set by the layout.
            if ("hr".equals(configItem.getType())
                    || "speed".equals(configItem.getType())
                    || "cadence".equals(configItem.getType())
                ||"bicycle_cadence".equals(configItem.getType())
                    || "kcal".equals(configItem.getType())
                    || "3DSpeed".equals(configItem.getType())
                    || "distance".equals(configItem.getType())
                    || "climb".equals(configItem.getType())
                    || "feq".equals(configItem.getType())

            ) {
                lineItem.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            lineItem.getEtLineTitle().setText(item.getCell_value());
            lineItem.getEtLineTitle().setVisibility(View.VISIBLE);

        }
    }

    /**
     * 处理右侧点击功能
     */
    private void inputClick(LineItemView lineItem, int i, SportConfigCell item) {
        // The whole row is the trigger: a checked row records its index and opens the editor for
        // its type, and an unchecked row is only switched on.
        lineItem.setOnClickListener(v -> {
            if (lineItem.isChecked()) {
                editIndex = i;
                if ("pace".equals(configItem.getType())) {
                    showPacePickDialog(item);
                } else if ("time".equals(configItem.getType())) {
                    showTimePickDialog(item);
                } else {
                    showInputBoard(lineItem.getEtLineTitle());
                }
            } else {
                lineItem.setSwitch(true);
            }
        });
    }

    /**
     * 显示键盘
     */
    private void showInputBoard(EditText et) {
        // Enabling, focusing and showing the keyboard happen 200 ms after the call, through
        // postRunable.
        postRunable(() -> {
            et.setEnabled(true);
            et.requestFocus();
            // Puts the cursor after the existing text so that typing appends to it.
            et.setSelection(et.getText().toString().length());
            InputMethodUtils.showEditTextInput(requireActivity(), et);
        }, 200L);
    }

    private void showPacePickDialog(SportConfigCell item) {
        // Pace is stored in seconds; for example 330 is split into 5 and 30 for the two wheels.
        int position = NumberUtils.getInt(item.getCell_value()) / 60;
        int position_second = NumberUtils.getInt(item.getCell_value()) % 60;
        WheelTrainingPacePickerDialog dialog = new WheelTrainingPacePickerDialog(requireActivity());
        dialog.setValue(position, position_second);
        dialog.setListener(new WheelTrainingPacePickerDialog.WheelPacePickerDialogListener() {
            @Override
            public void onSelected(int pos, int pos1) {
                // A pick of 6 and 15 is stored as 375, written into the cell passed in, so it
                // stays in configItem until save.
                item.setCell_value(String.valueOf(pos * 60 + pos1));
                if (editIndex == 0) {
                    formatValue(livMax, item);
                } else {
                    formatValue(livMin, item);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showTimePickDialog(SportConfigCell item) {
        int value = NumberUtils.getInt(item.getCell_value());
        // For example 3725 seconds gives hour 1, minute 2 and second 5; the % 60 keeps whole hours
        // out of the minute wheel.
        int hour = value / 3600;
        int minute = value / 60 % 60;
        int second = value % 60;
        WheelHourMinuteSecondPickerDialog pickerDialog = new WheelHourMinuteSecondPickerDialog(requireActivity());
        pickerDialog.setListener(new WheelHourMinuteSecondPickerDialog.WheelTimePickerDialogListener() {
            @Override
            public void OnCancel() {
            }

            @Override
            public void OnSelected(int hourPosition, int minutePosition, int secondPosition) {
                // Converted back to plain seconds, so 1, 2 and 5 store "3725".
                item.setCell_value(String.valueOf(hourPosition * 3600 + minutePosition * 60 + secondPosition));
                if (editIndex == 0) {
                    formatValue(livMax, item);
                } else {
                    formatValue(livMin, item);
                }
            }
        });
        pickerDialog.setValue(hour, minute, second);
        pickerDialog.show();
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));

        topBar.setLeftImage(0);
        // Reads configItem, so createViewInit must already have set it from the arguments.
        topBar.setTitle(SportConfigSettingFragment.getNameByType(configItem.getType()));
        topBar.setLeftText(getString(R.string.text_cancel));
        topBar.setRightText(getString(R.string.save));

        // Title
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));

        topBar.setOnTopBarClickCallback(this);
        super.buildTitleTopBar(topBar);
    }

    @Override
    protected void createViewInit(Bundle savedInstanceState) {
        // A missing bundle or key leaves configItem null; initView then shows a toast and
        // finishes.
        if (getArguments() != null && getArguments().containsKey("KEY_CONFIG_ITEM")) {
            configItem = (SportConfigItem) getArguments().getSerializable("KEY_CONFIG_ITEM");
        }
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_config_pick;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (configItem == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        List<SportConfigCell> list = configItem.getCells();
        // Needs at least one cell; cell 0 is the upper limit and feeds livMax.
        SportConfigCell item = list.get(0);
        livMax.setLineTitle(item.getCell_name());
        formatValue(livMax, item);
        livMax.setSwitch(item.getEnable());
        inputClick(livMax, 0, item);
        livMax.setOnSwitchCheckedChangeListener(this);
        // With a single cell livMin stays hidden, and onRightClick then skips the second value and
        // the order check.
        if (list.size() > 1) {
            item = list.get(1);
            livMin.setLineTitle(item.getCell_name());
            formatValue(livMin, item);
            livMin.setSwitch(item.getEnable());
            inputClick(livMin, 1, item);
            livMin.setOnSwitchCheckedChangeListener(this);
        } else {
            livMin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(LineItemView liv, boolean checked) {
        // Switching a row off points editIndex at that row and closes its input; switching it on
        // clicks the row, which opens the editor because the row is now checked.
        if (!checked) {
            editIndex = liv == livMax ? 0 : 1;
            dismissInput();
        } else {
            liv.performClick();
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard of the active row before the fragment's views are torn down.
        dismissInput();
        super.onDestroyView();
    }

    @Override
    public void onLeftClick() {
        // Cancel closes the input and leaves without calling setResult here.
        dismissInput();
        finish();
    }

    @Override
    public void onTitileClick() {
    }


    @Override
    public void onRightClick() {
        List<SportConfigCell> list = configItem.getCells();
        String numberValue = "";
        String numberValue1 = "";
        SportConfigCell item = list.get(0);
        // Pace and time are checked by the value already stored by the wheel; the displayed text
        // is kept only for the summary.
        if ("pace".equals(configItem.getType())) {
            numberValue = livMax.getLineText().getText().toString();
            if (NumberUtils.getInt(item.getCell_value()) == 0) {
                ToastHelper.makeText(getContext(), getString(R.string.text_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if ("time".equals(configItem.getType())) {
            numberValue = livMax.getLineText().getText().toString();
            if (NumberUtils.getInt(item.getCell_value()) == 0) {
                ToastHelper.makeText(getContext(), getString(R.string.text_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        else if ("distance".equals(configItem.getType())) {
            //距离单位是米，所以编辑的时候，输入5，其实是要输入5000米
            numberValue = livMax.getEtLineTitle().getText().toString();
            // The typed text is in km; 0 is rejected, and otherwise "5" is stored as 5.0 * 1000,
            // i.e. "5000.0" metres.
            float distance = NumberUtils.getFloat(numberValue);
            if (distance == 0) {
                ToastHelper.makeText(getContext(), getString(R.string.text_input_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            item.setCell_value(String.valueOf(distance * 1000));
        } else {
            numberValue = livMax.getEtLineTitle().getText().toString();
            // Any other type must parse to a non-zero integer; the message shown is the heart-rate
            // one, whatever the type.
            if (NumberUtils.getInt(numberValue) == 0) {
                ToastHelper.makeText(getContext(), getString(R.string.com_hr_max_invalid), Toast.LENGTH_SHORT).show();
                return;
            } else {
                item.setCell_value(numberValue);
            }
        }
        // Cells are updated one by one, so a check that fails further down still leaves cell 0
        // updated.
        item.setEnable(livMax.isChecked());

        if (list.size() > 1) {
            item = list.get(1);
            if ("pace".equals(configItem.getType())) {
                numberValue1 = livMin.getLineText().getText().toString();

                // For pace and time the second row is checked only for non-empty display text, not
                // for a non-zero stored value.
                if (TextUtils.isEmpty(numberValue1)) {
                    ToastHelper.makeText(getContext(), getString(R.string.text_input_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if("time".equals(configItem.getType())){
                numberValue1 = livMin.getLineText().getText().toString();
                if (TextUtils.isEmpty(numberValue1)) {
                    ToastHelper.makeText(getContext(), getString(R.string.text_input_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                numberValue1 = livMin.getEtLineTitle().getText().toString();
                if (NumberUtils.getInt(numberValue1) == 0) {
                    ToastHelper.makeText(getContext(), getString(R.string.com_hr_min_invalid), Toast.LENGTH_SHORT).show();
                    return;
                } else if ("distance".equals(configItem.getType())) {
                    // The second distance value is converted from km to metres in the same way as
                    // the first.
                    item.setCell_value(String.valueOf(NumberUtils.getFloat(numberValue1) * 1000));
                } else {
                    item.setCell_value(numberValue1);
                }
            }
            item.setEnable(livMin.isChecked());

            // Both values are checked even when a row is switched off. A larger pace number is
            // slower, so cell 1 must be strictly greater: 300 and 360 pass, while 360 and 300 or
            // two equal values fail.
            if ("pace".equals(configItem.getType())) {
                //配速设置的时候，一定是分钟在前，秒在后，数字越大越慢
                int max = NumberUtils.getInt(list.get(0).getCell_value());
                int min = NumberUtils.getInt(list.get(1).getCell_value());
                if (min <= max) {
                    ToastHelper.makeText(getContext(), getString(R.string.text_error_down_up), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // For other types cell 1 must be strictly below cell 0, for example 180 and 120
                // pass.
                int up = NumberUtils.getInt(list.get(0).getCell_value());
                int down = NumberUtils.getInt(list.get(1).getCell_value());
                if (down >= up) {
                    ToastHelper.makeText(getContext(), getString(R.string.text_error_down_up), Toast.LENGTH_SHORT).show();
                    return;
                }

            }


        }

        StringBuilder sb = new StringBuilder();
        // Both rows on gives "max-min" plus the unit, for example "180-120"; only max on gives the
        // upper-limit label plus max; a single cell gives just its value. Distance uses the typed
        // km text here, not the stored metres.
        if (livMax.isChecked()) {
            if (list.size() > 1) {
                if (livMin.isChecked()) {
                    sb.append(numberValue).append("-").append(numberValue1);
                } else {
                    sb.append(getString(R.string.text_up_limit)).append(numberValue);
                }
            } else {
                sb.append(numberValue);
            }
            sb.append(SportConfigSettingFragment.getUnitByType(configItem.getType()));
        } else {
            // With max off, only an enabled min row produces a summary (the lower-limit label plus
            // its value); otherwise the switched-off text is used.
            if (list.size() > 1 && livMin.isChecked()) {
                sb.append(getString(R.string.text_down_limit)).append(numberValue1).append(SportConfigSettingFragment.getUnitByType(configItem.getType()));
            } else {
                sb.append(getString(R.string.text_switch_close));
            }
        }

        configItem.setSub_title(sb.toString());
        EZLog.d("configItem :" + configItem);

        Intent intent = new Intent();
        // Returned under the same key it arrived with, so the caller can read it back the same
        // way.
        intent.putExtra("KEY_CONFIG_ITEM", configItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
