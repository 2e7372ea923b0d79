/*
 * Resolves the date field and the bottom panel of the date-and-time picker layout into the
 * fragment, and clears both in unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

/**
 * Binds the date field and the bottom panel; the fragment sets its own click handler.
 */
public class DateAndTimePickerFragment_ViewBinding implements Unbinder {
  private DateAndTimePickerFragment target;

  @UiThread
  public DateAndTimePickerFragment_ViewBinding(DateAndTimePickerFragment target, View source) {
    this.target = target;

    target.et_date_picker = Utils.findRequiredViewAsType(source, R.id.et_date_picker, "field 'et_date_picker'", EditText.class);
    // Uses the untyped lookup, so parent_bottom is taken as a plain View with no class check, but
    // it still throws if the id is absent.
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DateAndTimePickerFragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_date_picker = null;
    target.parent_bottom = null;
  }
}
