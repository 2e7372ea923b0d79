package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

/**
 * Binds only the phone number field; no click handlers are set.
 */
public class BindInputMobileFragment_ViewBinding implements Unbinder {
  private BindInputMobileFragment target;

  @UiThread
  public BindInputMobileFragment_ViewBinding(BindInputMobileFragment target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInputMobileFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
  }
}
