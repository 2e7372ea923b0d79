/*
 * Edit screen for a blood-pressure warning setting cell, which arrives in the arguments together
 * with the device it belongs to. initView copies the cell's switch and its options 0 to 3 (dbp
 * max, dbp min, sbp max, sbp min) into editable number fields. Save rebuilds the cell from those
 * fields and uploads it with EzonHttpApi.updateDeviceSetting. The new cell is returned as
 * "RESULT_CELL" with RESULT_OK and the screen closed only on result code 0; otherwise the server
 * message is toasted and the screen stays open. createViewInit must have set both settingCell and
 * deviceEntity before initView runs, or initView shows a toast and closes the screen.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.common.R2;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * 血压控制
 */

public class WarnBloodPressureControlFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(R2.id.liv_dbp_max)
    LineItemView livDbpMax;
    @BindView(R2.id.liv_dbp_min)
    LineItemView livDbpMin;
    @BindView(R2.id.liv_sbp_max)
    LineItemView livSbpMax;
    @BindView(R2.id.liv_sbp_min)
    LineItemView livSbpMin;

    @BindView(R2.id.liv_warn_enable)
    LineItemView livWarnEnable;

    private DeviceEntity deviceEntity;
    private Device.SettingCell settingCell;

    /**
     * Index 0 to 3 of the field that last opened the keyboard. It starts at 0, so dismissInput
     * acts on the dbp max field even if nothing was tapped.
     */
    private int selectedIndex;


    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(0);
        titleTopBar.setTitle(getString(R.string.text_blood_pressure_control));
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.save));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
        super.buildTitleTopBar(titleTopBar);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_warn_blood_pressure_control;
    }

    /**
     * Copies option index from the original cell and replaces only its value with the number
     * parsed from the row's text, so a field showing "140" yields that option with value 140 and
     * every other option field kept.
     */
    private Device.SettingCellOption buildOption(int index, LineItemView livItem) {
        return settingCell.getValue().getOptions(index).toBuilder().setValue(NumberUtils.getInt(livItem.getEtLineTitle().getText().toString())).build();
    }

    @Override
    protected void createViewInit(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            // Both fields are set only when "REQUEST_CELL" is present; otherwise they stay null
            // and initView closes the screen.
            if (args.containsKey("REQUEST_CELL")) {
                this.settingCell = (Device.SettingCell) args.getSerializable("REQUEST_CELL");
                this.deviceEntity = getArguments().getParcelable("deviceEntity");
            }
        }
    }

    @Override
    public void onLeftClick() {
        dismissInput();
        finish();
    }

    private void saveSettingCell(Device.SettingCell cell) {
        EzonHttpApi.updateDeviceSetting(getContext(), cell, deviceEntity.getDeviceId(), true, (resultcode, msg, data) -> {
            // Skips all view work when the reply arrives after the fragment is destroyed.
            if (this.isDestroy()) return;
            hideLoading();
            if (resultcode == 0) {
                Intent intent = new Intent();
                // Returns the locally built cell, not anything from the response data.
                intent.putExtra("RESULT_CELL", cell);
                dismissInput();
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastHelper.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRightClick() {
        // These indexes must match the option-to-row pairing used in initView, or values would be
        // saved into the wrong limits.
        Device.SettingCellOption dbpMax = buildOption(0, livDbpMax);
        Device.SettingCellOption dbpMin = buildOption(1, livDbpMin);
        Device.SettingCellOption sbpMax = buildOption(2, livSbpMax);
        Device.SettingCellOption sbpMin = buildOption(3, livSbpMin);
        // setOptions replaces entries in place, so the option count is unchanged and any options
        // past index 3 are carried over untouched.
        Device.SettingCellValue value = settingCell.getValue().toBuilder()
                .setOptions(0, dbpMax)
                .setOptions(1, dbpMin)
                .setOptions(2, sbpMax)
                .setOptions(3, sbpMin)
                .setSwitch(livWarnEnable.isChecked()).build();
        Device.SettingCell cell = settingCell.toBuilder().setValue(value).build();
        saveSettingCell(cell);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (this.settingCell == null || this.deviceEntity == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // The cell must carry at least four options, since options 0 to 3 are read by position
        // here and again on save.
        livWarnEnable.setSwitch(settingCell.getValue().getSwitch());
        Device.SettingCellOption dbpMax = settingCell.getValue().getOptions(0);
        Device.SettingCellOption dbpMin = settingCell.getValue().getOptions(1);
        Device.SettingCellOption sbpMax = settingCell.getValue().getOptions(2);
        Device.SettingCellOption sbpMin = settingCell.getValue().getOptions(3);
        bindField(livDbpMax, String.valueOf(dbpMax.getValue()), 0);
        bindField(livDbpMin, String.valueOf(dbpMin.getValue()), 1);
        bindField(livSbpMax, String.valueOf(sbpMax.getValue()), 2);
        bindField(livSbpMin, String.valueOf(sbpMin.getValue()), 3);
    }

    private void bindField(LineItemView livItem, String value, int index) {
        livItem.getEtLineTitle().setVisibility(View.VISIBLE);
        livItem.getEtLineTitle().setText(value);
        // The three-character limit together with the number input type keeps entries to at most
        // three digits.
        livItem.getEtLineTitle().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        livItem.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Tapping a row opens the keyboard on that row's field and records its index for a later
        // dismissInput.
        livItem.setOnClickListener(v -> {
            this.showInputBoard(livItem.getEtLineTitle());
            selectedIndex = index;
        });
    }

    @Override
    public void onDestroyView() {
        dismissInput();
        super.onDestroyView();
    }

    /**
     * Only the last tapped field is handled. Disabling it stops it from taking focus again until
     * its row is tapped, because showInputBoard re-enables it.
     */
    private void dismissInput() {
        EditText editText = null;
        if (selectedIndex == 0) {
            editText = livDbpMax.getEtLineTitle();
        } else if (selectedIndex == 1) {
            editText = livDbpMin.getEtLineTitle();
        } else if (selectedIndex == 2) {
            editText = livSbpMax.getEtLineTitle();
        } else if (selectedIndex == 3) {
            editText = livSbpMin.getEtLineTitle();
        }
        if (null != editText) {
            editText.clearFocus();
            editText.setEnabled(false);
            InputMethodUtils.hideEditTextInput(getActivity(), editText);
        }
    }

    private void showInputBoard(EditText editText) {
        // Runs after a 200 ms delay and re-enables the field that dismissInput disabled. It puts
        // the cursor after the last character, for example position 3 for "120", before showing
        // the keyboard.
        postRunable(() -> {
            editText.setEnabled(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
            InputMethodUtils.showEditTextInput(getActivity(), editText);
        }, 200);
    }

    @Override
    public void onTitileClick() {

    }

}
