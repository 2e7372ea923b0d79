/*
 * ButterKnife binding for ActivitiesView. The constructor looks up each @BindView id in the source
 * view and assigns the matching field, and unbind clears those fields again. unbind may run only
 * once per binding.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

public class ActivitiesView_ViewBinding implements Unbinder {
  private ActivitiesView target;

  @UiThread
  public ActivitiesView_ViewBinding(ActivitiesView target) {
    // Uses the target as its own search root.
    this(target, target);
  }

  @UiThread
  public ActivitiesView_ViewBinding(ActivitiesView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted name
    // appears in that message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.parentBg = Utils.findRequiredViewAsType(source, R.id.parent_bg, "field 'parentBg'", LinearLayout.class);
    target.parent_click = Utils.findRequiredViewAsType(source, R.id.parent_click, "field 'parent_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.parentBg = null;
    target.parent_click = null;
  }
}
