/*
 * Routes clicks on a bound view of the email captcha screen to the fragment's onClick().
 * ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindEmailCaptchaClickListener
  extends DebouncingOnClickListener {
  final BindEmailCaptchaFragment_ViewBinding binding;
  final BindEmailCaptchaFragment fragment;

  BindEmailCaptchaClickListener(BindEmailCaptchaFragment_ViewBinding binding, BindEmailCaptchaFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view) {
    // The clicked view is ignored, so any view wired to this listener triggers the same fragment
    // action.
    this.fragment.onClick();
  }
}
