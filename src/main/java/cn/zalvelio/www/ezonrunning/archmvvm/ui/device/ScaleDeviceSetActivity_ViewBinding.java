/*
 * Wires eight clickable views in ScaleDeviceSetActivity's layout to its single onClick method
 * through debouncing listeners. The ids come from the common module's R class, and no activity
 * fields are assigned. Each view is kept here so unbind can detach its listener. The one-argument
 * constructor uses the window's decor view as the search root.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

public final class ScaleDeviceSetActivity_ViewBinding implements Unbinder {
  private ScaleDeviceSetActivity target;

  /**
   * Kept only for unbind; the activity has no field for this view.
   */
  private View viewIvConnectFaq;

  private View viewBtnWeight;

  private View viewTvTargetWeight;

  private View viewTvSetWeight;

  private View viewEditNameParent;

  private View viewLlWeightRecord;

  private View viewLlDataDetail;

  private View viewLlTrainingPlan;

  @UiThread
  public ScaleDeviceSetActivity_ViewBinding(ScaleDeviceSetActivity target) {
    // The content view must already be set, because the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleDeviceSetActivity_ViewBinding(final ScaleDeviceSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain all eight ids.
    view = Utils.findRequiredView(source, R.id.iv_connect_faq, "method 'onClick'");
    viewIvConnectFaq = view;
    // All eight listeners call the same onClick, which must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weight, "method 'onClick'");
    viewBtnWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_target_weight, "method 'onClick'");
    viewTvTargetWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_weight, "method 'onClick'");
    viewTvSetWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The whole name row is bound, not the text inside it, so taps anywhere in that parent reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.edit_name_parent, "method 'onClick'");
    viewEditNameParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_record, "method 'onClick'");
    viewLlWeightRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_detail, "method 'onClick'");
    viewLlDataDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_training_plan, "method 'onClick'");
    viewLlTrainingPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the activity reference captured by its anonymous class.
    viewIvConnectFaq.setOnClickListener(null);
    viewIvConnectFaq = null;
    viewBtnWeight.setOnClickListener(null);
    viewBtnWeight = null;
    viewTvTargetWeight.setOnClickListener(null);
    viewTvTargetWeight = null;
    viewTvSetWeight.setOnClickListener(null);
    viewTvSetWeight = null;
    viewEditNameParent.setOnClickListener(null);
    viewEditNameParent = null;
    viewLlWeightRecord.setOnClickListener(null);
    viewLlWeightRecord = null;
    viewLlDataDetail.setOnClickListener(null);
    viewLlDataDetail = null;
    viewLlTrainingPlan.setOnClickListener(null);
    viewLlTrainingPlan = null;
  }
}
