/*
 * Wires eight indicator views of a SportDetailOutDoorActivity to the activity's onClick through
 * debounced listeners: an icon and a text view for each of radar, circle, checkin and analyze. The
 * binding keeps each view so unbind can detach its listener, and it assigns no fields on the
 * activity. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's content view is set.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

public final class SportDetailOutDoorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null target means the binding was already cleared.
   */
  private SportDetailOutDoorActivity target;

  /**
   * Held only so unbind can remove the listener; each of the eight fields pairs with one view
   * found in the constructor.
   */
  private View radarIconIndicator;

  private View circleIconIndicator;

  private View checkinIconIndicator;

  private View analyzeIconIndicator;

  private View radarTextIndicator;

  private View circleTextIndicator;

  private View checkinTextIndicator;

  private View analyzeTextIndicator;


  @UiThread
  public SportDetailOutDoorActivity_ViewBinding(SportDetailOutDoorActivity target) {
    // Delegates with the decor view as the search root, which covers the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailOutDoorActivity_ViewBinding(final SportDetailOutDoorActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source, so all eight ids must exist in the activity's
    // layout.
    view = Utils.findRequiredView(source, R.id.radar_icon_indicator, "method 'onClick'");
    radarIconIndicator = view;
    // Every listener forwards the clicked view, so onClick has to branch on the view's id to tell
    // the eight apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_icon_indicator, "method 'onClick'");
    circleIconIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkin_icon_indicator, "method 'onClick'");
    checkinIconIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analyze_icon_indicator, "method 'onClick'");
    analyzeIconIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radar_text_indicator, "method 'onClick'");
    radarTextIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_text_indicator, "method 'onClick'");
    circleTextIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkin_text_indicator, "method 'onClick'");
    checkinTextIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analyze_text_indicator, "method 'onClick'");
    analyzeTextIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException; after the first, the views no longer hold
   * listeners that capture the activity.
   */
  @Override
  public void unbind() {
    SportDetailOutDoorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is cleared before its reference is dropped, because afterwards the view can no
    // longer be reached from here.
    radarIconIndicator.setOnClickListener(null);
    radarIconIndicator = null;
    circleIconIndicator.setOnClickListener(null);
    circleIconIndicator = null;
    checkinIconIndicator.setOnClickListener(null);
    checkinIconIndicator = null;
    analyzeIconIndicator.setOnClickListener(null);
    analyzeIconIndicator = null;
    radarTextIndicator.setOnClickListener(null);
    radarTextIndicator = null;
    circleTextIndicator.setOnClickListener(null);
    circleTextIndicator = null;
    checkinTextIndicator.setOnClickListener(null);
    checkinTextIndicator = null;
    analyzeTextIndicator.setOnClickListener(null);
    analyzeTextIndicator = null;
  }
}
