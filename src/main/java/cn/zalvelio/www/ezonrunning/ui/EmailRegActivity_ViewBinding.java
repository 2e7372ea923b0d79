/*
 * Wires EmailRegActivity's email field, code field and timer button into its fields, and routes
 * clicks on the two buttons to listeners that call back into it; unbind undoes both. Each required
 * lookup throws if the id is missing or the view has the wrong type. The get-code button is both a
 * field and a click source, so it is looked up once and then cast.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

public class EmailRegActivity_ViewBinding implements Unbinder {
  private EmailRegActivity target;

  private View viewAgreeReg;

  private View viewGetCaptcha;

  @UiThread
  public EmailRegActivity_ViewBinding(final EmailRegActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
    // Both button references are kept so unbind can remove their listeners.
    viewGetCaptcha = view;
    view.setOnClickListener(new EmailRegGetCaptchaClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_agree_reg, "method 'onClick'");
    viewAgreeReg = view;
    view.setOnClickListener(new EmailRegAgreeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailRegActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etCaptcha = null;
    target.btnGetCaptcha = null;

    viewGetCaptcha.setOnClickListener(null);
    viewGetCaptcha = null;
    viewAgreeReg.setOnClickListener(null);
    viewAgreeReg = null;
  }
}
