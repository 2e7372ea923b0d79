/*
 * Butter Knife binding for VO2MaxViewHolder: the constructor looks up vo2maxLayout and view_cover
 * in the item view and stores them on the holder, and unbind nulls them before the base binding
 * unbinds.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.Vo2MaxLayout;

public class VO2MaxViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private VO2MaxViewHolder target;

  @UiThread
  public VO2MaxViewHolder_ViewBinding(VO2MaxViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so both views must exist in
    // the item layout.
    target.vo2maxLayout = Utils.findRequiredViewAsType(source, R.id.vo2maxLayout, "field 'vo2maxLayout'", Vo2MaxLayout.class);
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
  }

  @Override
  public void unbind() {
    VO2MaxViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vo2maxLayout = null;
    target.view_cover = null;

    super.unbind();
  }
}
