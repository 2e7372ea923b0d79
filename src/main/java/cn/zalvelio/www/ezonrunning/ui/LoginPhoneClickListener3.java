/*
 * Forwards a click on a LoginPhoneActivity view to the activity's onClick, passing along the view
 * that was clicked; the DebouncingOnClickListener base class drops rapid repeat clicks before
 * doClick runs.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPhoneClickListener3 extends DebouncingOnClickListener {
  final LoginPhoneActivity_ViewBinding binding;

  final LoginPhoneActivity activity;

  LoginPhoneClickListener3(LoginPhoneActivity_ViewBinding paramLoginPhoneActivity_ViewBinding, LoginPhoneActivity paramLoginPhoneActivity) {
    this.binding = paramLoginPhoneActivity_ViewBinding;
    this.activity = paramLoginPhoneActivity;
  }

  @Override
  public void doClick(View paramView) {
    this.activity.onClick(paramView);
  }
}
