package cn.zalvelio.www.ezonrunning.ui.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.ViewPagerPointIndicator;

import com.zalvelio.health.android.R;

/**
 * Binds the two views that ImagePreviewActivity uses. It looks each one up by id in the source
 * view and stores it in the activity's fields, and unbind sets those fields back to null.
 */
public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name only labels that error.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.view_pager_indicator = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.view_pager_indicator, "field 'view_pager_indicator'", ViewPagerPointIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Unbinding works once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.view_pager_indicator = null;
  }
}
