/*
 * Connects LoadingView to its layout by id. It fills the icon, text and parent fields, each
 * required and type-checked, and routes clicks on the icon and the parent through a debouncing
 * listener to LoadingView.onClick. unbind() reverses all of this.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  /**
   * Holds the clicked views so unbind can remove their listeners after the target's fields are
   * nulled.
   */
  private View view2131427742;

  private View view2131428082;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    // The view is its own source, because the bound children sit inside LoadingView's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(final LoadingView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_load_status, "field 'ivLoadStatus' and method 'onClick'");
    target.ivLoadStatus = Utils.castView(view, R.id.iv_load_status, "field 'ivLoadStatus'", ImageView.class);
    view2131427742 = view;
    // This listener can be replaced later when LoadingView clears or sets the icon's click
    // listener on each state message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parent_load_status, "field 'parentLoadStatus' and method 'onClick'");
    target.parentLoadStatus = Utils.castView(view, R.id.parent_load_status, "field 'parentLoadStatus'", RelativeLayout.class);
    view2131428082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoadStatus = null;
    target.tvLoadingStatus = null;
    target.parentLoadStatus = null;

    // Listeners are removed so the anonymous classes no longer hold the target after unbinding.
    view2131427742.setOnClickListener(null);
    view2131427742 = null;
    view2131428082.setOnClickListener(null);
    view2131428082 = null;
  }
}
