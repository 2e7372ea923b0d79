/*
 * Connects EZONSystemActivity's seven tappable views to its onClick method and disconnects them
 * again. The constructor finds each view by id in a root view, keeps a reference to it, and sets a
 * debouncing listener that forwards the click to the target. unbind removes every listener and
 * drops all references, and it can succeed only once per binding.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class EZONSystemActivity_ViewBinding implements Unbinder {
  private EZONSystemActivity target;

  private View tvv1View;

  private View tvv12View;

  private View tvv2View;

  private View tvv22View;

  private View tvv3View;

  private View tvv4View;

  private View tvv42View;

  @UiThread
  public EZONSystemActivity_ViewBinding(EZONSystemActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EZONSystemActivity_ViewBinding(final EZONSystemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and its message names onClick. Any
    // layout used with this activity must therefore contain all seven ids.
    view = Utils.findRequiredView(source, R.id.tvv1, "method 'onClick'");
    tvv1View = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a burst of taps reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv12, "method 'onClick'");
    tvv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv2, "method 'onClick'");
    tvv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv22, "method 'onClick'");
    tvv22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv3, "method 'onClick'");
    tvv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv4, "method 'onClick'");
    tvv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv42, "method 'onClick'");
    tvv42View = view;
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
    // A second unbind throws because target is already null. Clearing target first marks the
    // binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is detached before its field is cleared, so the views stop holding listeners
    // that capture the activity.
    tvv1View.setOnClickListener(null);
    tvv1View = null;
    tvv12View.setOnClickListener(null);
    tvv12View = null;
    tvv2View.setOnClickListener(null);
    tvv2View = null;
    tvv22View.setOnClickListener(null);
    tvv22View = null;
    tvv3View.setOnClickListener(null);
    tvv3View = null;
    tvv4View.setOnClickListener(null);
    tvv4View = null;
    tvv42View.setOnClickListener(null);
    tvv42View = null;
  }
}
