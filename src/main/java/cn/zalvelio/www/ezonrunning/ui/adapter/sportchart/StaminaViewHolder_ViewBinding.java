/*
 * Butter Knife binding for StaminaViewHolder. After the base binding, the constructor looks up the
 * cover view, the total text and the stamina layout by id, failing if any is missing or has the
 * wrong type. unbind nulls the same three fields, throws IllegalStateException if called twice,
 * then unbinds the base.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.TotalStaminaLayout;

public class StaminaViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private StaminaViewHolder target;

  @UiThread
  public StaminaViewHolder_ViewBinding(StaminaViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.tv_stamina_total = Utils.findRequiredViewAsType(source, R.id.tv_stamina_total, "field 'tv_stamina_total'", TextView.class);
    target.layout_stamina = Utils.findRequiredViewAsType(source, R.id.layout_stamina, "field 'layout_stamina'", TotalStaminaLayout.class);
  }

  @Override
  public void unbind() {
    StaminaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_cover = null;
    target.tv_stamina_total = null;
    target.layout_stamina = null;

    super.unbind();
  }
}
