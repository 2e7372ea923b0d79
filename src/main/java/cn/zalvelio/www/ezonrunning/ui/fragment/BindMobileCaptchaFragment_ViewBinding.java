/*
 * Connects BindMobileCaptchaFragment to its inflated layout. The constructor finds the captcha
 * field and the resend button, stores them in the fragment's fields and attaches a click listener
 * built from this binding and the fragment. unbind undoes all of it.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

public class BindMobileCaptchaFragment_ViewBinding implements Unbinder {
  private BindMobileCaptchaFragment target;

  private View captchaButtonView;

  @UiThread
  public BindMobileCaptchaFragment_ViewBinding(final BindMobileCaptchaFragment target,
      View source) {
    this.target = target;

    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    // The button view is also kept in captchaButtonView so unbind can detach its listener after
    // the fragment's field has been cleared.
    View captchaButton = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    target.btnGetCaptcha = Utils.castView(captchaButton, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
    captchaButtonView = captchaButton;
    captchaButton.setOnClickListener(new BindMobileCaptchaClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    BindMobileCaptchaFragment target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCaptcha = null;
    target.btnGetCaptcha = null;

    captchaButtonView.setOnClickListener(null);
    captchaButtonView = null;
  }
}
