/*
 * Binds a SportDataFragment's views after its layout is inflated, and releases them again. The
 * constructor looks up each required view in the source view and assigns it to a field on the
 * target. It also routes clicks on the tips view to the target's onClick. unbind() must be called
 * once afterwards: it nulls every field and detaches the click listener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class SportDataFragment_ViewBinding implements Unbinder {

  private SportDataFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the same view that the constructor
   * registered it on.
   */
  private View tipsViewRef;

  @UiThread
  public SportDataFragment_ViewBinding(SportDataFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so the description string names both.
    // ButterKnife uses that text in its error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.view_tips, "field 'view_tips' and method 'onClick'");
    target.view_tips = Utils.castView(view, R.id.view_tips, "field 'view_tips'", TextView.class);
    tipsViewRef = view;
    // Clicks pass through ButterKnife's debouncing listener before being forwarded to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_yi_hr = Utils.findRequiredViewAsType(source, R.id.iv_yi_hr, "field 'iv_yi_hr'", ImageView.class);
    // The field tv_HeartRate is bound to the view with id tv_value, not to an id matching its
    // name.
    target.tv_HeartRate = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_HeartRate'", TextView.class);
    target.cardviewParent = Utils.findRequiredViewAsType(source, R.id.cardview_parent, "field 'cardviewParent'", CardView.class);
    target.parentHeartView = Utils.findRequiredViewAsType(source, R.id.parentHeartView, "field 'parentHeartView'", RecyclerView.class);
    target.parentData = Utils.findRequiredView(source, R.id.parent_data, "field 'parentData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataFragment target = this.target;
    // A second unbind() fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_tips = null;
    target.iv_yi_hr = null;
    target.tv_HeartRate = null;
    target.cardviewParent = null;
    target.parentHeartView = null;
    target.parentData = null;

    // Detaching the listener stops the tips view from keeping a path back to the fragment through
    // the anonymous listener.
    tipsViewRef.setOnClickListener(null);
    tipsViewRef = null;
  }
}
