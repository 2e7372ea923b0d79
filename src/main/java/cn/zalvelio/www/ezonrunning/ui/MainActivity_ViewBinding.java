/*
 * Binds MainActivity's layout views into its fields and attaches click listeners to the device and
 * user-centre icons. The constructor looks up each view and fails if one is missing; unbind clears
 * the fields and listeners and can run only once per binding.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineProgressBar;
import cn.zalvelio.www.ezonrunning.view.TitleIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Stored so unbind can remove its click listener.
   */
  private View viewDevice;

  private View viewUserCenter;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'pageIndicator'", TitleIndicator.class);
    // The device icon is bound both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.iv_device, "field 'iv_device' and method 'onClick'");
    target.iv_device = Utils.castView(view, R.id.iv_device, "field 'iv_device'", ImageView.class);
    viewDevice = view;
    view.setOnClickListener(new MainClickListener(this, target));
    target.coverView = Utils.findRequiredView(source, com.zalvelio.health.android.R.id.coverView, "field 'coverView'");
    target.coverViewClose = Utils.findRequiredView(source, R.id.coverViewClose, "field 'coverViewClose'");
    target.parent_main = Utils.findRequiredViewAsType(source, R.id.parent_main, "field 'parent_main'", DrawerLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.view_pager, "field 'viewPager2'", ViewPager.class);
    target.parentLeft = Utils.findRequiredViewAsType(source, cn.zalvelio.www.http.R.id.parent_left, "field 'parentLeft'", FrameLayout.class);
    target.line_progress_bar = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.line_progress_bar, "field 'line_progress_bar'", LineProgressBar.class);
    // The user-centre icon gets only a click listener, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_user_center, "method 'onClick'");
    viewUserCenter = view;
    view.setOnClickListener(new MainActivityClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageIndicator = null;
    target.iv_device = null;
    target.coverView = null;
    target.coverViewClose = null;
    target.parent_main = null;
    target.viewPager2 = null;
    target.parentLeft = null;
    target.line_progress_bar = null;

    // Removing the listeners drops their references to the activity.
    viewDevice.setOnClickListener(null);
    viewDevice = null;
    viewUserCenter.setOnClickListener(null);
    viewUserCenter = null;
  }
}
