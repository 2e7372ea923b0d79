/*
 * Ties the input EditText and three TextViews of the input layout to InputFragment's fields, and
 * clears them on unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

/**
 * Binds the input field, unit, button and recommendation text; the fragment sets its own click handler.
 */
public class InputFragment_ViewBinding implements Unbinder {
  private InputFragment target;

  /**
   * Must run on the main thread; when it returns, all four fields are set, and if a lookup fails
   * an exception is thrown instead.
   */
  @UiThread
  public InputFragment_ViewBinding(InputFragment target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    // btn is bound as a TextView, so the view with id btn must be a TextView or a subclass such as
    // Button.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.tvRecom = Utils.findRequiredViewAsType(source, R.id.tv_recom, "field 'tvRecom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked spent before the four fields are released.
    this.target = null;

    target.etInput = null;
    target.tvUnit = null;
    target.btn = null;
    target.tvRecom = null;
  }
}
