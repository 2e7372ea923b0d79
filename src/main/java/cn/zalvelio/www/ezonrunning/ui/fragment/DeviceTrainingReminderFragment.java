/*
 * Edits a training reminder: it reads a SettingCell whose first option holds a reminder type index
 * and whose second holds a time in minutes, lets the user change both through two wheel dialogs,
 * and returns the rebuilt cell as RESULT_CELL. The cell is loaded in buildTitleTopBar, which also
 * renders both rows and schedules the type dialog to open by itself after 200 ms. initView only
 * hides the bottom panel and wires the row clicks. The dialog listeners receive this fragment, and
 * the fields typeIndex and durationMinutes hold the state that showItem renders and onRightClick
 * writes back.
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
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.Wheel24HourTimePickerDialog;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class DeviceTrainingReminderFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {
	@BindView(R.id.parent_bottom)
	View parent_bottom;
	@BindView(R.id.liv_reminderType)
	LineItemView liv_reminderType;
	@BindView(R.id.liv_timeMin)
	LineItemView liv_timeMin;
	private Device.SettingCell settingCell;
	/**
	 * Labels indexed directly by typeIndex and by the wheel position in the type dialog's
	 * formatter, so both must stay within 0 to 2.
	 */
	private int[] typeLabels = new int[] { R.string.close, R.string.com_alarm_day, R.string.com_alarm_pre_day };
	int typeIndex;
	int durationMinutes;

	private void showTypeDialog() {
		final WheelSingleItemPickDialog wheelSingleItemPickDialog = new WheelSingleItemPickDialog(getActivity(), 0, 2);
		wheelSingleItemPickDialog.setScrollSubmit(true);
		// Each wheel position is shown as the label string at the same index rather than as a
		// number.
		wheelSingleItemPickDialog.setWheelTextFormater((values, position) -> {
            return getString(typeLabels[position]);
        });
		wheelSingleItemPickDialog.setListener(new DeviceTrainingPickerListener(this));
		wheelSingleItemPickDialog.setValue(typeIndex);
		wheelSingleItemPickDialog.show();
	}

	private void showDurationDialog() {
		final Wheel24HourTimePickerDialog timePickerDialog = new Wheel24HourTimePickerDialog(getActivity());
		timePickerDialog.setScrollSubmit(true);
		timePickerDialog.setListener(new DeviceTrainingAmpPickerListener(this));
		timePickerDialog.setValue(durationMinutes);
		timePickerDialog.show();
	}

	/**
	 * Renders both rows from the fields, so call it after either field changes. The duration is
	 * split into a zero-padded hours:minutes string; for example, 95 minutes gives 1 and 35 and is
	 * shown as "01:35".
	 */
	final void showItem() {
		liv_reminderType.setLineRightText(getString(typeLabels[typeIndex]));
		int hour = durationMinutes / 60;
		int minute = durationMinutes % 60;
		liv_timeMin.setLineRightText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));

	}

	@Override
	protected void buildTitleTopBar(TitleTopBar mTopBar) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			settingCell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
		}
		// Without a cell the screen shows a toast and finishes its activity, returning before the
		// options are read.
		if (this.settingCell == null) {
			ToastHelper.makeText(getActivity(), getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show();
			getActivity().finish();
			return;
		}
		// Option order is fixed: index 0 is the reminder type and index 1 is the duration.
		Device.SettingCellOption typeCell = settingCell.getValue().getOptions(0);
		Device.SettingCellOption timeCell = settingCell.getValue().getOptions(1);

		typeIndex = typeCell.getValue();
		durationMinutes = timeCell.getValue();
		showItem();
		mTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		mTopBar.setTitle(LibAppHelper.getString(R.string.com_gen_text483));
		mTopBar.setRightText(LibAppHelper.getString(R.string.text_sure));
		mTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.setOnTopBarClickCallback(this);
		// Opens the type picker automatically 200 ms after setup.
		postRunable(() -> {
            showTypeDialog();
        } , 200);

	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_training_reminder;
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		parent_bottom.setVisibility(View.GONE);
		liv_reminderType.setOnClickListener(this);
		liv_timeMin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two rows are registered with this listener, so any click that is not on the
		// type row opens the duration picker.
		if (liv_reminderType == v) {
			showTypeDialog();
		} else {
			showDurationDialog();
		}
	}

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}

	@Override
	public void onRightClick() {

		Device.SettingCellOption reminderTypeOption = settingCell.getValue().getOptions(0);
		Device.SettingCellOption timeOption = settingCell.getValue().getOptions(1);
		reminderTypeOption = reminderTypeOption.toBuilder().setValue(typeIndex).build();
		timeOption = timeOption.toBuilder().setValue(durationMinutes).build();
		// clearOptions followed by two addOptions calls replaces the option list with just the two
		// edited options, in the order they were read; any further options of the original cell
		// are not carried over.
		Device.SettingCell cell = settingCell.toBuilder().setValue(settingCell.getValue().toBuilder().clearOptions()
				.addOptions(reminderTypeOption)
				.addOptions(timeOption)).build();
		Intent intent = new Intent();
		intent.putExtra("RESULT_CELL", cell);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
