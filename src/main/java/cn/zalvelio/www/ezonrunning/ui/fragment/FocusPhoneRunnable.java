/*
 * Gives the phone input field focus, fires its click listeners and opens the soft keyboard for it,
 * as a Runnable.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import com.cyrorio.lib.base.utils.InputMethodUtils;

class FocusPhoneRunnable
  implements Runnable {
  final BindInputMobileFragment fragment;

  FocusPhoneRunnable(BindInputMobileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    this.fragment.etPhone.requestFocus();
    this.fragment.etPhone.callOnClick();
    // The keyboard is opened after requestFocus so it attaches to the focused phone field.
    InputMethodUtils.showEditTextInput(this.fragment.getActivity(), this.fragment.etPhone);
  }
}
