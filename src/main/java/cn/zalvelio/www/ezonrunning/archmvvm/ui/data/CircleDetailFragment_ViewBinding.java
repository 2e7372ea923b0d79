/*
 * Looks up the circle detail screen's list, scroll view, scroll content and no-data container in
 * the inflated layout and stores them on the fragment's fields, and unbind() clears those fields
 * again.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.HeightScrollView;

import com.zalvelio.health.android.R;

/**
 * 圈详情
 */
public class CircleDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until the first unbind() call, and a second
   * call fails.
   */
  private CircleDetailFragment target;

  @UiThread
  public CircleDetailFragment_ViewBinding(CircleDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws straight away if the id is missing from the source view or the view has a
    // different class, so a layout change breaks the binding.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.crrepa.ble.R.id.scrollView, "field 'scrollView'", HeightScrollView.class);
    target.scrollView_content = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.scrollView_content, "field 'scrollView_content'", LinearLayout.class);
    target.parent_nodata = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.parent_nodata, "field 'parent_nodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailFragment target = this.target;
    // unbind() must be called at most once per binding, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so the fragment must not
    // touch them after unbind().
    target.recycleview = null;
    target.scrollView = null;
    target.scrollView_content = null;
    target.parent_nodata = null;
  }
}
