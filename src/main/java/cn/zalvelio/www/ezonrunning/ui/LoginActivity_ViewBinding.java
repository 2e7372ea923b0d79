/*
 * Connects the login layout to LoginActivity. The constructor looks up each view in the source
 * view, stores it in the activity's fields and routes every button's clicks to
 * LoginActivity.onClick. The required-view lookups throw if an id is missing, so the layout must
 * hold all of them, including the hidden guest button. Button views are also kept here, so unbind
 * can detach their listeners after clearing the activity's fields; unbind may run only once.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private LoginActivity target;

  private View btnPhoneView;

  private View btnForgetView;

  private View btnLoginView;

  private View btnRegisterView;

  private View btnFacebookView;

  private View btnGoogleView;

  private View btnGuestView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    View view;
    // One lookup serves both the btnPhone field and the click listener, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", TextView.class);
    btnPhoneView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnFroget' and method 'onClick'");
    target.btnFroget = Utils.castView(view, R.id.btn_forget, "field 'btnFroget'", TextView.class);
    btnForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'btnFacebook' and method 'onClick'");
    target.btnFacebook = Utils.castView(view, R.id.btn_facebook, "field 'btnFacebook'", TextView.class);
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'btnGoogle' and method 'onClick'");
    target.btnGoogle = Utils.castView(view, R.id.btn_google, "field 'btnGoogle'", TextView.class);
    btnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The guest button has no field in LoginActivity, so only its view is kept here for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.btn_guest, "method 'onClick'");
    btnGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of clearing fields that no longer belong to a binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.etEmail = null;
    target.btnPhone = null;
    target.tvPwd = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.btnFroget = null;
    target.btnLogin = null;
    target.btnFacebook = null;
    target.btnGoogle = null;

    // Each listener is removed before its view reference is dropped, so the button stops
    // forwarding clicks to the unbound activity.
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    btnGuestView.setOnClickListener(null);
    btnGuestView = null;
  }
}
