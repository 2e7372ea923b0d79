/*
 * Binds the summary screen's tab layout, pager, time row and texts into SummaryActivity fields,
 * and sends clicks on the left and right images to the activity's onClick. The constructor looks
 * up each view by id and fails if any is absent. It keeps the two clickable views so that unbind
 * can detach their listeners. unbind can succeed only once, because a second call throws.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

import com.google.android.material.tabs.TabLayout;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View ivLeftView;

  private View ivRightView;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    target.tlSummary = Utils.findRequiredViewAsType(source, R.id.tl_summary, "field 'tlSummary'", TabLayout.class);
    target.llSummaryTime = Utils.findRequiredViewAsType(source, R.id.ll_summary_time, "field 'llSummaryTime'", LinearLayout.class);
    target.vpSummary = Utils.findRequiredViewAsType(source, R.id.vp_summary, "field 'vpSummary'", ViewPager.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is both the ivLeft field and a click source, so it is fetched once untyped, then
    // cast, and kept in ivLeftView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_summary_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_summary_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debounced listener forwards the clicked view to the one onClick that both images share,
    // so the activity must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_summary_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_summary_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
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
    SummaryActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSummary = null;
    target.llSummaryTime = null;
    target.vpSummary = null;
    target.tvTime = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
