/*
 * Edits heart-rate limits: it takes a SettingCell and a DeviceEntity from the arguments and shows
 * the cell's first two options as max and min rows, each with a switch and a numeric text field.
 * On save it uploads the changed cell before returning it. createViewInit loads the arguments;
 * initView rejects the screen if either is missing, then fills and wires both rows. Switch and row
 * taps open the soft keyboard for a row and record it in selectedIndex, which dismissInput later
 * uses to find the field to disable. The result is set only after the server reports code 0.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class HrControlFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, LineItemView.OnSwitchCheckedChangeListener,
		TextWatcher {
	@BindView(R.id.liv_max)
	LineItemView livMax;
	@BindView(R.id.liv_min)
	LineItemView livMin;
	private Device.SettingCell cell;
	/**
	 * 0 for the max row and 1 for the min row. It starts at 0, so dismissInput targets the max
	 * field until another row is picked.
	 */
	private int selectedIndex;
	private DeviceEntity deviceEntity;

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onLeftClick() {
		dismissInput();
		finish();
	}

	@Override
	public void onRightClick() {
		// Only the exact text "0" in a switched-on max row is refused, and the check runs before
		// anything is built or sent.
		if (livMax.isChecked() && livMax.getEtLineTitle().getText().toString().equals("0")) {
            ToastHelper.makeText(getContext(), getString(R.string.com_hr_max_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        Device.SettingCellOption maxOption = buildOption(0, livMax);
        Device.SettingCellOption minOption = buildOption(1, livMin);
        // setOptions replaces indices 0 and 1 in place, so any options beyond them stay as they
        // were.
        Device.SettingCellValue cellValue = this.cell.getValue().toBuilder().setOptions(0, maxOption).setOptions(1, minOption).build();
        Device.SettingCell newCell = cell.toBuilder().setValue(cellValue).build();
        submitCell(newCell);
	}

	/**
	 * Copies the option at the given index, taking its checked state from the row's switch and its
	 * value from the row's text parsed by NumberUtils.getInt.
	 */
	private Device.SettingCellOption buildOption(int index, LineItemView lineItemView) {
        return  this.cell.getValue().getOptions(index).toBuilder()
                .setChecked(lineItemView.isChecked())
                .setValue(NumberUtils.getInt(lineItemView.getEtLineTitle().getText().toString())).build();
    }

	private void submitCell(Device.SettingCell newCell) {
		// The callback returns early once the fragment is destroyed, so no views or results are
		// touched afterwards. On code 0 the new cell is returned as RESULT_CELL with RESULT_OK and
		// the screen finishes; any other code shows the server message and keeps the screen open
		// for another try.
		EzonHttpApi.updateDeviceSetting(getContext(), newCell, deviceEntity.getDeviceId(), true, (code, message, response) -> {
			if (this.isDestroy()) return;
			hideLoading();
			if (code == 0) {
                Intent data = new Intent();
                data.putExtra("RESULT_CELL", newCell);
				dismissInput();
                setResult(Activity.RESULT_OK, data);
				finish();
			} else {
				ToastHelper.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar mTopBar) {
		mTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		mTopBar.setLeftImage(0);
		mTopBar.setTitle(getString(R.string.bpm_control));
		mTopBar.setLeftText(getString(R.string.text_cancel));
		mTopBar.setRightText(getString(R.string.save));
		mTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.setOnTopBarClickCallback(this);
		// super runs last, after this fragment's own title bar setup.
		super.buildTitleTopBar(mTopBar);
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_hr_control;
	}

	@Override
	protected void createViewInit(Bundle savedInstanceState) {
		// Missing arguments leave cell and deviceEntity null, and initView then handles that case.
		if (getArguments() == null || !getArguments().containsKey("REQUEST_CELL")) {
			return;
		}
		cell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
		deviceEntity = getArguments().getParcelable("deviceEntity");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if (cell == null || deviceEntity == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}
		Device.SettingCellOption maxCell = cell.getValue().getOptions(0);
		Device.SettingCellOption minCell = cell.getValue().getOptions(1);
		livMax.getEtLineTitle().setVisibility(View.VISIBLE);
		livMin.getEtLineTitle().setVisibility(View.VISIBLE);
		livMax.setLineTitle(maxCell.getTitle());
		livMin.setLineTitle(minCell.getTitle());
		livMax.getEtLineTitle().setText(String.valueOf(maxCell.getValue()));
		livMin.getEtLineTitle().setText(String.valueOf(minCell.getValue()));
		livMax.setSwitch(maxCell.getChecked());
		livMin.setSwitch(minCell.getChecked());
		// A three-character limit with number input keeps each entry to at most three digits, so
		// values run from 0 to 999.
		livMax.getEtLineTitle().setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		livMin.getEtLineTitle().setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		livMax.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
		livMin.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
		// Tapping a row whose switch is on opens its keyboard; tapping one whose switch is off
		// only turns the switch on.
		livMax.setOnClickListener(v -> {
            if (livMax.isChecked()) {
                showInputBoard(livMax.getEtLineTitle());
                selectedIndex = 0;
            } else {
                livMax.setSwitch(true);
            }
        });
		livMin.setOnClickListener(v -> {
            if (livMin.isChecked()) {
                showInputBoard(livMin.getEtLineTitle());
                selectedIndex = 1;
            } else {
                livMin.setSwitch(true);
            }
        });
		livMax.setOnSwitchCheckedChangeListener(this);
		livMin.setOnSwitchCheckedChangeListener(this);
		livMax.getEtLineTitle().addTextChangedListener(this);
		livMin.getEtLineTitle().addTextChangedListener(this);
	}

	@Override
	public void onCheckedChanged(LineItemView view, boolean isChecked) {
		if (!isChecked) {
			dismissInput();
			return;
		}
		showInputBoard(view.getEtLineTitle());
		// The row is identified by its view id: liv_max maps to 0 and anything else maps to 1.
		selectedIndex = view.getId() == R.id.liv_max ? 0 : 1;
	}

	@Override
	public void onDestroyView() {
		// dismissInput runs before super, so the keyboard is hidden while the views still exist.
		dismissInput();
		super.onDestroyView();
	}

	/**
	 * Clears focus, disables the field and hides the keyboard for the row at selectedIndex, so the
	 * field stays uneditable until showInputBoard enables it again.
	 */
	private void dismissInput() {
		LineItemView item = selectedIndex == 0 ? livMax : livMin;
		EditText et = item.getEtLineTitle();
		et.clearFocus();
		et.setEnabled(false);
		InputMethodUtils.hideEditTextInput(getActivity(), et);
	}

	/**
	 * After a 200 ms delay it re-enables the field, focuses it, moves the cursor to the end of its
	 * text and shows the keyboard; the enable step undoes dismissInput.
	 */
	private void showInputBoard(EditText etLineTitle) {
		postRunable(() -> {
            etLineTitle.setEnabled(true);
            etLineTitle.requestFocus();
            etLineTitle.setSelection(etLineTitle.getText().toString().length());
            InputMethodUtils.showEditTextInput(getActivity(), etLineTitle);
        } , 200);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
