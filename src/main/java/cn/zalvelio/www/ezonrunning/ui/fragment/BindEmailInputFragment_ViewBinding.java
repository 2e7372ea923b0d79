/*
 * Connects BindEmailInputFragment to its layout by finding the email EditText in source. It throws
 * if the id is missing or is not an EditText. unbind clears that field and may run only once.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class BindEmailInputFragment_ViewBinding implements Unbinder {
  private BindEmailInputFragment target;

  @UiThread
  public BindEmailInputFragment_ViewBinding(BindEmailInputFragment target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailInputFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
  }
}
