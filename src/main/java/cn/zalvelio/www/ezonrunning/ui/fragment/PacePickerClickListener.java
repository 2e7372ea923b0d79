/*
 * Opens the training pace picker when tapped, preset to the fragment's lower pace. The dialog's
 * result goes to a FirstPaceWheelListener built on this listener.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingPacePickerDialog;

public final class PacePickerClickListener implements View.OnClickListener {
  final PaceTrainingFragment fragment;

  PacePickerClickListener(PaceTrainingFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    WheelTrainingPacePickerDialog dialog = new WheelTrainingPacePickerDialog(this.fragment.getContext());
    dialog.setListener(new FirstPaceWheelListener(this));
    // Splits the stored low pace into its quotient and remainder by 60; for example, 330 becomes 5
    // and 30.
    dialog.setValue(this.fragment.getPaceLow() / 60, this.fragment.getPaceLow() % 60);
    dialog.show();
  }
}
