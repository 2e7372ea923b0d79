/*
 * Wires sixteen clickable views in DataDetailActivity's layout to its onViewClick method: back_sub
 * and fifteen ll_bg_* rows. The ids come from the common module's R class. No activity fields are
 * assigned, because the binding only attaches listeners. Each view is kept in a private field so
 * unbind can detach its listener and drop the reference. The one-argument constructor searches the
 * activity's whole window, and the two-argument form accepts any root view that contains every id.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

public final class DataDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  private DataDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity holds no reference to this view.
   */
  private View viewBackSub;

  private View viewLlBgAge;

  private View viewLlBgBmi;

  private View viewLlBgBodyScore;

  private View viewLlBgBone;

  private View viewLlBgBoneMuscle;

  private View viewLlBgFatRate;

  private View viewLlBgFatWeight;

  private View viewLlBgHaslet;

  private View viewLlBgMuscle;

  private View viewLlBgProtein;

  private View viewLlBgProteinRate;

  private View viewLlBgWater;

  private View viewLlBgWaterRate;

  private View viewLlBgWeight;

  private View viewLlBgBaseRate;

  @UiThread
  public DataDetailActivity_ViewBinding(DataDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataDetailActivity_ViewBinding(final DataDetailActivity target, View source) {
    // The lookups run in declaration order, so a missing id throws before any later view gets its
    // listener.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain all sixteen ids.
    view = Utils.findRequiredView(source, R.id.back_sub, "method 'onViewClick'");
    viewBackSub = view;
    // Each listener is a debouncing wrapper that forwards to onViewClick, which must then tell the
    // views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Each ll_bg_* row below repeats the same lookup, store and listener pattern.
    view = Utils.findRequiredView(source, R.id.ll_bg_age, "method 'onViewClick'");
    viewLlBgAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bmi, "method 'onViewClick'");
    viewLlBgBmi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_body_score, "method 'onViewClick'");
    viewLlBgBodyScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bone, "method 'onViewClick'");
    viewLlBgBone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bone_muscle, "method 'onViewClick'");
    viewLlBgBoneMuscle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_fat_rate, "method 'onViewClick'");
    viewLlBgFatRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_fat_weight, "method 'onViewClick'");
    viewLlBgFatWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The haslet row is bound like the others, with no special handling.
    view = Utils.findRequiredView(source, R.id.ll_bg_haslet, "method 'onViewClick'");
    viewLlBgHaslet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_muscle, "method 'onViewClick'");
    viewLlBgMuscle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_protein, "method 'onViewClick'");
    viewLlBgProtein = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_protein_rate, "method 'onViewClick'");
    viewLlBgProteinRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_water, "method 'onViewClick'");
    viewLlBgWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_water_rate, "method 'onViewClick'");
    viewLlBgWaterRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_weight, "method 'onViewClick'");
    viewLlBgWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Last of the fifteen rows; adding a row means adding a field, a block here and a matching
    // pair in unbind.
    view = Utils.findRequiredView(source, R.id.ll_bg_base_rate, "method 'onViewClick'");
    viewLlBgBaseRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the captured activity reference held by each anonymous
    // listener.
    viewBackSub.setOnClickListener(null);
    viewBackSub = null;
    viewLlBgAge.setOnClickListener(null);
    viewLlBgAge = null;
    viewLlBgBmi.setOnClickListener(null);
    viewLlBgBmi = null;
    viewLlBgBodyScore.setOnClickListener(null);
    viewLlBgBodyScore = null;
    viewLlBgBone.setOnClickListener(null);
    viewLlBgBone = null;
    viewLlBgBoneMuscle.setOnClickListener(null);
    viewLlBgBoneMuscle = null;
    viewLlBgFatRate.setOnClickListener(null);
    viewLlBgFatRate = null;
    viewLlBgFatWeight.setOnClickListener(null);
    viewLlBgFatWeight = null;
    viewLlBgHaslet.setOnClickListener(null);
    viewLlBgHaslet = null;
    viewLlBgMuscle.setOnClickListener(null);
    viewLlBgMuscle = null;
    viewLlBgProtein.setOnClickListener(null);
    viewLlBgProtein = null;
    viewLlBgProteinRate.setOnClickListener(null);
    viewLlBgProteinRate = null;
    viewLlBgWater.setOnClickListener(null);
    viewLlBgWater = null;
    viewLlBgWaterRate.setOnClickListener(null);
    viewLlBgWaterRate = null;
    viewLlBgWeight.setOnClickListener(null);
    viewLlBgWeight = null;
    viewLlBgBaseRate.setOnClickListener(null);
    // After this point the binding holds no views and cannot be reused.
    viewLlBgBaseRate = null;
  }
}
