/*
 * Sends clicks on a bound view of the mobile captcha screen to the fragment's onClick().
 * ButterKnife's debouncing base class drops rapid repeat clicks first.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindMobileCaptchaClickListener
  extends DebouncingOnClickListener {
  final BindMobileCaptchaFragment_ViewBinding binding;
  final BindMobileCaptchaFragment fragment;

  BindMobileCaptchaClickListener(BindMobileCaptchaFragment_ViewBinding binding, BindMobileCaptchaFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view) {
    // The view argument is not used, so every view wired here triggers the same action.
    this.fragment.onClick();
  }
}
