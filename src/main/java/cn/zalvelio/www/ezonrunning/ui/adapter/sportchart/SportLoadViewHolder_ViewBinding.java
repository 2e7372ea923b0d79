/*
 * Butter Knife binding for SportLoadViewHolder. After the base binding, the constructor looks up
 * the status icon, status text and description text by id, failing if any is missing or has the
 * wrong type. unbind nulls those three fields, throws IllegalStateException on a second call, and
 * then unbinds the base.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class SportLoadViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private SportLoadViewHolder target;

  @UiThread
  public SportLoadViewHolder_ViewBinding(SportLoadViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_status_des = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tv_status_des'", TextView.class);
  }

  @Override
  public void unbind() {
    SportLoadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.tv_status = null;
    target.tv_status_des = null;

    super.unbind();
  }
}
