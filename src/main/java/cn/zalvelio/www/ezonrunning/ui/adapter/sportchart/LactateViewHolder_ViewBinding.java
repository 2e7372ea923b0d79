/*
 * Binds the lactate chart and its cover view by id after the base binding, and clears both in
 * unbind, which may run only once.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LactateView;

public class LactateViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private LactateViewHolder target;

  @UiThread
  public LactateViewHolder_ViewBinding(LactateViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.lactateView = Utils.findRequiredViewAsType(source, R.id.lactateView, "field 'lactateView'", LactateView.class);
    // view_cover is bound as a plain View, so any view type with that id is accepted.
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
  }

  @Override
  public void unbind() {
    LactateViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lactateView = null;
    target.view_cover = null;

    super.unbind();
  }
}
