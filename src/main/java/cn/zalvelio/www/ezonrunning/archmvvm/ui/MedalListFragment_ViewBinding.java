/*
 * Binds the three views of a MedalListFragment from its inflated layout into its fields, and
 * clears them again on unbind. The constructor looks each view up by id and fails if one is
 * missing or of the wrong type.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.CustomTabLayout;
import cn.zalvelio.www.ezonrunning.view.LoadingView;

import com.zalvelio.health.android.R;

public class MedalListFragment_ViewBinding implements Unbinder {
  private MedalListFragment target;

  @UiThread
  public MedalListFragment_ViewBinding(MedalListFragment target, View source) {
    this.target = target;

    // The quoted name is used in the error raised when the view is missing or of another type.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CustomTabLayout.class);
    // This id comes from a different R class than the other two lookups.
    target.medal_viewpager = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.medal_viewpager, "field 'medal_viewpager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalListFragment target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references after its view is gone.
    target.tab_layout = null;
    target.medal_viewpager = null;
    target.loadingView = null;
  }
}
