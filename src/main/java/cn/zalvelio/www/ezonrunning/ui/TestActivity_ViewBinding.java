/*
 * Looks up the heart-rate count view in the inflated layout, stores it on the activity, and clears
 * it again on unbind.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.HrCountView;

/**
 * Binds the heart-rate count view.
 */
public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.wevebackview = Utils.findRequiredViewAsType(source, R.id.wevebackview, "field 'wevebackview'", HrCountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wevebackview = null;
  }
}
