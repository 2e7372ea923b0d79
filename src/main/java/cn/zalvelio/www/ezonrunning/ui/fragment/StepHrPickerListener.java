/*
 * Writes the value chosen in the step or heart-rate picker into a TextView as a plain decimal
 * number.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingStepHrPickerDialog;

public final class StepHrPickerListener
  implements WheelTrainingStepHrPickerDialog.WheelStepHrPickerDialogListener {
  final TextView textView;

  StepHrPickerListener(TextView textView) {
    this.textView = textView;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onSelected(int value) {
    this.textView.setText(String.valueOf(value));
  }
}
