/*
 * Binds the placeholder holder's container and image view as required views after the base
 * optional ones. unbind() clears them before the base fields and throws if it is called a second
 * time.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class DefaultBgViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private DefaultBgViewHolder target;

  @UiThread
  public DefaultBgViewHolder_ViewBinding(DefaultBgViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A missing id throws at construction, with the field's name in the message.
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.ivDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_default_bg, "field 'ivDefaultBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefaultBgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentChart = null;
    target.ivDefaultBg = null;

    super.unbind();
  }
}
