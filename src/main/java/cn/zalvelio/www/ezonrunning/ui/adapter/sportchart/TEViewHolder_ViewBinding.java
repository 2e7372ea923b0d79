/*
 * Butter Knife binding for TEViewHolder. After the base binding, the constructor looks up the
 * three progress text views and the cover view by id, failing if any is missing or has the wrong
 * type. unbind nulls those four fields, throws IllegalStateException when called twice, then
 * releases the base bindings.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.ProgressTextView;

public class TEViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private TEViewHolder target;

  @UiThread
  public TEViewHolder_ViewBinding(TEViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.sv_hasOxygen = Utils.findRequiredViewAsType(source, R.id.sv_hasOxygen, "field 'sv_hasOxygen'", ProgressTextView.class);
    target.sv_together = Utils.findRequiredViewAsType(source, R.id.sv_together, "field 'sv_together'", ProgressTextView.class);
    target.sv_noOxygen = Utils.findRequiredViewAsType(source, R.id.sv_noOxygen, "field 'sv_noOxygen'", ProgressTextView.class);
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
  }

  @Override
  public void unbind() {
    TEViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_hasOxygen = null;
    target.sv_together = null;
    target.sv_noOxygen = null;
    target.view_cover = null;

    super.unbind();
  }
}
