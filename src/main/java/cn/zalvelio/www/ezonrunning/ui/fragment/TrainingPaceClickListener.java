package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingPacePickerDialog;

/**
 * On click, opens a new pace picker preset from the fragment's high pace and hands the picked
 * value to SecondPaceWheelListener.
 */
public final class TrainingPaceClickListener implements View.OnClickListener {
  TrainingPaceClickListener(PaceTrainingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    WheelTrainingPacePickerDialog dialog = new WheelTrainingPacePickerDialog(this.fragment.getContext());
    dialog.setListener(new SecondPaceWheelListener(this));
    // Splits the high pace by 60 into minutes and seconds: 330 becomes 5 and 30.
    dialog.setValue(this.fragment.getPaceHigh() / 60, this.fragment.getPaceHigh() % 60);
    dialog.show();
  }

  final PaceTrainingFragment fragment;
}
