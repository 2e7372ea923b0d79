/*
 * The constructor finds seven views under the given root, casts each to its declared type and
 * assigns it to a MedalActivity field. unbind nulls the same seven fields, so the activity holds
 * no view references after teardown.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

/**
 * Binds the medal views; the activity sets no click through ButterKnife.
 */
public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  @UiThread
  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type. The field name in the quoted string appears in that error message.
    target.medalParent = Utils.findRequiredViewAsType(source, R.id.medal_parent, "field 'medalParent'", RelativeLayout.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvMedalTitle = Utils.findRequiredViewAsType(source, R.id.tv_medal_title, "field 'tvMedalTitle'", TextView.class);
    target.tvMedalTime = Utils.findRequiredViewAsType(source, R.id.tv_medal_time, "field 'tvMedalTime'", TextView.class);
    target.parentMedal = Utils.findRequiredViewAsType(source, R.id.parent_medal, "field 'parentMedal'", LinearLayout.class);
    target.llParentBg = Utils.findRequiredViewAsType(source, R.id.ll_parent_bg, "field 'llParentBg'", LinearLayout.class);
    target.ivBgMedal = Utils.findRequiredViewAsType(source, R.id.iv_bg_medal, "field 'ivBgMedal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalActivity target = this.target;
    // A second unbind finds target already null and throws, so it must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalParent = null;
    target.ivMedal = null;
    target.tvMedalTitle = null;
    target.tvMedalTime = null;
    target.parentMedal = null;
    target.llParentBg = null;
    target.ivBgMedal = null;
  }
}
