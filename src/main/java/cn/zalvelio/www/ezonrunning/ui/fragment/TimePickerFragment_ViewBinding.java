/*
 * ButterKnife binding that assigns TimePickerFragment's edit field and its hour and minute wheels
 * from the inflated view by id, throwing when any is absent or of the wrong type. It nulls all
 * three in unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

public class TimePickerFragment_ViewBinding implements Unbinder {
	private TimePickerFragment target;

	@UiThread
	public TimePickerFragment_ViewBinding(TimePickerFragment target, View source) {
		this.target = target;

		target.et_date_picker = Utils.findRequiredViewAsType(source,
				R.id.et_date_picker, "field 'et_date_picker'",
				EditText.class);
		target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourWheelView'", WheelView.class);
		target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteWheelView'", WheelView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TimePickerFragment target = this.target;
		// target is cleared before the fields, so unbind works once and a repeated call throws;
		// afterwards the fragment must not use these views.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_date_picker = null;
		target.hourWheelView = null;
		target.minuteWheelView = null;

	}
}
