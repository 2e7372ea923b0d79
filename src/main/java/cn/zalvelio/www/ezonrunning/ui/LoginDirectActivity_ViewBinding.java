/*
 * Wires the five sign-in buttons of LoginDirectActivity to its click handling and undoes that
 * wiring in unbind. The constructor looks up each button in the source view and keeps a reference
 * so unbind can remove the listener. The Facebook, Google, email-registration and email-login
 * buttons get debouncing listeners that forward to target.onClick. The guest button gets a
 * LoginDirectGuestLoginClickListener built from this binding and the target.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class LoginDirectActivity_ViewBinding implements Unbinder {
  private LoginDirectActivity target;

  private View viewGuestLogin;

  private View viewFacebook;

  private View viewGoogle;

  private View viewEmailReg;

  private View viewEmailLogin;

  @UiThread
  public LoginDirectActivity_ViewBinding(final LoginDirectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so every listed button must
    // exist even when it is hidden.
    view = Utils.findRequiredView(source, R.id.btn_guest_login, "method 'onClick'");
    viewGuestLogin = view;
    view.setOnClickListener(new LoginDirectGuestLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'onClick'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_reg, "method 'onClick'");
    viewEmailReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_login, "method 'onClick'");
    viewEmailLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. Otherwise every listener is removed and
   * each view reference dropped, so the binding no longer keeps the activity or its views
   * reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewGuestLogin.setOnClickListener(null);
    viewGuestLogin = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewEmailReg.setOnClickListener(null);
    viewEmailReg = null;
    viewEmailLogin.setOnClickListener(null);
    viewEmailLogin = null;
  }
}
