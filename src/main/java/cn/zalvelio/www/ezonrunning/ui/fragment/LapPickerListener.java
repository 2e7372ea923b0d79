/*
 * Copies the mode and value chosen in the lap picker dialog into the fragment and redraws it;
 * cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelLapSetDialog;

class LapPickerListener
  implements WheelLapSetDialog.WheelLapPickerListener {
  final LapSetFragment fragment;

  LapPickerListener(LapSetFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void OnCancel() {}
  
  @Override
  public void OnSelected(int mode, int value) {
    // Both fields are set before showItem so the redraw reads the new pair.
    this.fragment.mode = mode;
    this.fragment.value = value;
    this.fragment.showItem();
  }
}
