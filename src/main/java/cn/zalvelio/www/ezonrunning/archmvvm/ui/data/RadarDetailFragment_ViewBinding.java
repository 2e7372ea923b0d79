/*
 * Connects a RadarDetailFragment to its inflated layout. The constructor looks up each required
 * view in source, stores it in the fragment's fields, and attaches debounced click listeners to
 * three views that all forward to the fragment's onClick. unbind reverses this by nulling the
 * fragment's view fields and detaching the listeners it kept references to. The constructor must
 * run after the layout exists, and unbind may run only once per binding.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LoadingView;

public class RadarDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the binding counts as cleared.
   */
  private RadarDetailFragment target;

  /**
   * The three click views are kept here so unbind can remove their listeners; allCommentView has
   * no matching field on the fragment.
   */
  private View trainingCampCommentView;

  private View mapFullView;

  private View allCommentView;

  @UiThread
  public RadarDetailFragment_ViewBinding(final RadarDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view has another type,
    // and the quoted field text goes into the message, so every id here must exist in the layout.
    target.parentTrainingCampComment = Utils.findRequiredViewAsType(source, R.id.parent_training_camp_comment, "field 'parentTrainingCampComment'", ViewGroup.class);
    // Ids come from several R classes, but each must still resolve to a view inside this
    // fragment's layout.
    target.commentRecycleView = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.commentRecycleView, "field 'commentRecycleView'", RecyclerView.class);
    // A view that has both a field and a click handler is found once, then castView checks its
    // type before the field is set.
    view = Utils.findRequiredView(source, R.id.tv_training_camp_comment, "field 'tvTrainingCampComment' and method 'onClick'");
    target.tvTrainingCampComment = Utils.castView(view, R.id.tv_training_camp_comment, "field 'tvTrainingCampComment'", TextView.class);
    trainingCampCommentView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; onClick receives the tapped
    // view, so it must tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tvMapDistance = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.tv_map_distance, "field 'tvMapDistance'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
    target.iv_indoor_place = Utils.findRequiredViewAsType(source, R.id.iv_indoor_place, "field 'iv_indoor_place'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_map_full, "field 'iv_map_full' and method 'onClick'");
    target.iv_map_full = Utils.castView(view, R.id.iv_map_full, "field 'iv_map_full'", ImageView.class);
    mapFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_map_type = Utils.findRequiredViewAsType(source, R.id.cb_map_type, "field 'cb_map_type'", CheckBox.class);
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.parent_map = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.parent_map, "field 'parent_map'", RelativeLayout.class);
    target.parent_recommend = Utils.findRequiredViewAsType(source, R.id.parent_recommend, "field 'parent_recommend'", LinearLayout.class);
    target.card_recommend = Utils.findRequiredViewAsType(source, R.id.card_recommend, "field 'card_recommend'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.crrepa.ble.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The field name differs from the id: dataParent is bound to parent_radar_info.
    target.dataParent = Utils.findRequiredViewAsType(source, R.id.parent_radar_info, "field 'dataParent'", LinearLayout.class);
    target.parent_invalid_data = Utils.findRequiredViewAsType(source, R.id.parent_invalid_data, "field 'parent_invalid_data'", LinearLayout.class);
    // tv_all_comment only gets a listener, since the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'onClick'");
    allCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is copied to a local and the field cleared first, so a repeated call fails at the
    // check above.
    this.target = null;

    // Nulling the view fields stops the fragment holding views beyond its layout; code that
    // touches them after unbind sees null.
    target.parentTrainingCampComment = null;
    target.commentRecycleView = null;
    target.tvTrainingCampComment = null;
    target.loadingView = null;
    target.tvMapDistance = null;
    target.tv_from = null;
    target.tv_recommend = null;
    target.iv_from = null;
    target.iv_indoor_place = null;
    target.iv_map_full = null;
    target.cb_map_type = null;
    target.iv_recommend = null;
    target.tv_distance_unit = null;
    target.tvLocation = null;
    target.parent_map = null;
    target.parent_recommend = null;
    target.card_recommend = null;
    target.scrollView = null;
    target.dataParent = null;
    target.parent_invalid_data = null;

    // Listeners are removed from the stored views because the anonymous listeners capture target
    // and would otherwise keep the fragment reachable from the views.
    trainingCampCommentView.setOnClickListener(null);
    trainingCampCommentView = null;
    mapFullView.setOnClickListener(null);
    mapFullView = null;
    allCommentView.setOnClickListener(null);
    allCommentView = null;
  }
}
