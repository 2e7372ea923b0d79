/*
 * Finds the date-picker text view in the fragment's layout on construction and puts it in the
 * fragment's field, and unbind clears that field.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class AdustTimeFragment_ViewBinding implements Unbinder {
  private AdustTimeFragment target;

  @UiThread
  public AdustTimeFragment_ViewBinding(AdustTimeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails at bind time.
    target.tv_date_picker = Utils.findRequiredViewAsType(source, R.id.tv_date_picker, "field 'tv_date_picker'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdustTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date_picker = null;
  }
}
