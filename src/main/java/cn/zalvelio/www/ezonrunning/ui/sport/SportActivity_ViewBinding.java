/*
 * Binds SportActivity's views from a root view and connects four clickable views to the activity's
 * onClick through debounced listeners. The constructor looks up each required view by id, casts it
 * when a type is given, and stores it in the activity's field. Unbind nulls those fields, detaches
 * the listeners through the four private view fields, and clears the target, so a second unbind
 * fails.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.ProgressButtonView;

import com.zalvelio.health.android.R;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; it is null after unbind, and that is how a repeated
   * unbind is detected.
   */
  private SportActivity target;

  /**
   * This field and the next three keep the clickable views, so unbind can still remove their
   * listeners after the activity's fields are cleared.
   */
  private View openView;

  private View resumeView;

  private View pauseParentView;

  private View leftView;

  @UiThread
  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.parent_page = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parent_page, "field 'parent_page'");
    // For each clickable view, the raw view is found, cast into the field, kept for unbind, and
    // only then given its listener.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.btn_open, "field 'btnOpen' and method 'onClick'");
    target.btnOpen = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.btn_open, "field 'btnOpen'", ImageView.class);
    openView = view;
    view.setOnClickListener(new OpenClickListener(this, target));
    target.parent_pause = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.parent_pause, "field 'parent_pause'", LinearLayout.class);
    target.btn_stop_parent = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.btn_stop_parent, "field 'btn_stop_parent'", RelativeLayout.class);
    target.btn_resume_parent = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.btn_resume_parent, "field 'btn_resume_parent'", RelativeLayout.class);
    target.btn_stop = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.btn_stop, "field 'btn_stop'", ProgressButtonView.class);
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.btn_resume, "field 'btn_resume' and method 'onClick'");
    target.btn_resume = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.btn_resume, "field 'btn_resume'", ProgressButtonView.class);
    resumeView = view;
    view.setOnClickListener(new ResumeClickListener(this, target));
    // These three are stored without a cast, so the activity must declare these fields as plain
    // View.
    target.iv_btn_stop = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.iv_btn_stop, "field 'iv_btn_stop'");
    target.iv_btn_resume = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.iv_btn_resume, "field 'iv_btn_resume'");
    target.tv_long_click = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.tv_long_click, "field 'tv_long_click'");
    target.longClickTipsParent = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.long_click_tips_parent, "field 'longClickTipsParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.btn_pause_parent, "field 'btnPauseParent' and method 'onClick'");
    target.btnPauseParent = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.btn_pause_parent, "field 'btnPauseParent'", LinearLayout.class);
    pauseParentView = view;
    view.setOnClickListener(new PauseClickListener(this, target));
    target.parent_controller = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.parent_controller, "field 'parent_controller'", LinearLayout.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.parent_text_indicator = Utils.findRequiredViewAsType(source, R.id.parent_text_indicator, "field 'parent_text_indicator'", LinearLayout.class);
    target.text_indicator_line = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.text_indicator_line, "field 'text_indicator_line'", LinearLayout.class);
    target.gps_text_indicator = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.gps_text_indicator, "field 'gps_text_indicator'", TextView.class);
    target.step_text_indicator = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.step_text_indicator, "field 'step_text_indicator'", TextView.class);
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.iv_left, "field 'iv_left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new LeftClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cached and the field nulled before clearing, so a second call hits the null
    // check and throws instead of touching stale views.
    SportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree, so the activity
    // must not use these views after unbind.
    target.view_pager = null;
    target.parent_page = null;
    target.btnOpen = null;
    target.parent_pause = null;
    target.btn_stop_parent = null;
    target.btn_resume_parent = null;
    target.btn_stop = null;
    target.btn_resume = null;
    target.iv_btn_stop = null;
    target.iv_btn_resume = null;
    target.tv_long_click = null;
    target.longClickTipsParent = null;
    target.btnPauseParent = null;
    target.parent_controller = null;
    target.tv_countdown = null;
    target.parent_text_indicator = null;
    target.text_indicator_line = null;
    target.gps_text_indicator = null;
    target.step_text_indicator = null;
    target.iv_left = null;

    // Listeners are detached through the kept fields because the activity's fields are already
    // null at this point; detaching removes each listener's hold on this binding and the target.
    openView.setOnClickListener(null);
    openView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;
    pauseParentView.setOnClickListener(null);
    pauseParentView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
