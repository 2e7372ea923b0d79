/*
 * Connects a BindEmailCaptchaFragment to its inflated layout. The constructor looks up the captcha
 * field and the timer button in source, throws if either id is missing or has the wrong type, and
 * routes button clicks through a debouncing listener to target.onClick. unbind clears both view
 * fields and removes the listener, so the views no longer hold the fragment.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

public class BindEmailCaptchaFragment_ViewBinding implements Unbinder {
  private BindEmailCaptchaFragment target;

  private View btnGetCaptchaView;

  @UiThread
  public BindEmailCaptchaFragment_ViewBinding(final BindEmailCaptchaFragment target,
      View source) {
    this.target = target;

    View view;
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
    // The button is kept so that unbind can detach its listener later.
    btnGetCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailCaptchaFragment target = this.target;
    // Unbinding is allowed once: target is nulled below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCaptcha = null;
    target.btnGetCaptcha = null;

    btnGetCaptchaView.setOnClickListener(null);
    btnGetCaptchaView = null;
  }
}
