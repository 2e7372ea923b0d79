/*
 * Binds the fragment's layout views to its annotated fields and sends clicks on the captcha and
 * verify buttons to onClick through debouncing listeners. The constructor looks up each view by id
 * and throws if one is missing or has the wrong type. unbind reverses the binding by clearing the
 * fields and detaching both listeners. The two button views are also kept here, so unbind can
 * still reach them after it has nulled the fragment's fields.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

public class ValidateEmailFragment_ViewBinding implements Unbinder {
  private ValidateEmailFragment target;

  /**
   * Held apart from the fragment's field so unbind can detach its listener.
   */
  private View btnGetCaptchaView;

  private View btnVerifyView;

  @UiThread
  public ValidateEmailFragment_ViewBinding(final ValidateEmailFragment target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    // castView throws if the view with this id is not a TimerButton, so the layout must declare
    // that type.
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
    btnGetCaptchaView = view;
    // Both buttons share one handler, so onClick must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onClick'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", TextView.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateEmailFragment target = this.target;
    // unbind may run only once; the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etCaptcha = null;
    target.btnGetCaptcha = null;
    target.btn_verify = null;

    // Detaching the listeners drops the views' references to the fragment captured by the
    // anonymous listeners.
    btnGetCaptchaView.setOnClickListener(null);
    btnGetCaptchaView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
