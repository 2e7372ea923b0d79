/*
 * Binds LoginPhoneActivity's fields and click handling to its layout and reverses both in unbind.
 * The constructor assigns the two EditText fields and the six button fields directly into the
 * activity, which works because those fields are package-private. It also attaches a debouncing
 * listener, forwarding to target.onClick, to each of the seven clickable views. Every clickable
 * view is kept in a field here so unbind can detach its listener.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View viewLogin;

  private View viewEmail;

  private View viewReg;

  private View viewForget;

  private View viewWx;

  private View viewWb;

  private View viewQq;

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText, so a
    // layout mismatch fails at bind time rather than on first use.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The button is looked up once and used twice: cast into the activity's typed field, and kept
    // as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onClick'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", TextView.class);
    viewReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btn_forget, "field 'btnForget'", TextView.class);
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btnWx' and method 'onClick'");
    target.btnWx = Utils.castView(view, R.id.btn_wx, "field 'btnWx'", ImageView.class);
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wb, "field 'btnWb' and method 'onClick'");
    target.btnWb = Utils.castView(view, R.id.btn_wb, "field 'btnWb'", ImageView.class);
    viewWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onClick'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", ImageView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The email button has a click binding but no field on the activity, so only the listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.btn_email, "method 'onClick'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is copied to a local before the field is nulled, so its view fields can still be
   * cleared; a second call finds null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding on to views after unbind.
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnReg = null;
    target.btnForget = null;
    target.btnWx = null;
    target.btnWb = null;
    target.btnQq = null;

    // Listeners are removed before the references are dropped, so no view keeps a listener that
    // points back to the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewReg.setOnClickListener(null);
    viewReg = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewWb.setOnClickListener(null);
    viewWb = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
  }
}
