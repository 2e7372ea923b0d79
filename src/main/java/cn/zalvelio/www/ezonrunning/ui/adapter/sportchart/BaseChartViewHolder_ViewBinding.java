/*
 * Binds and clears the views shared by every chart holder. The lookups are optional, so a layout
 * without the introduce views leaves those fields null instead of failing; unbind() works once per
 * binding, and a second call throws because target is already null.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

public class BaseChartViewHolder_ViewBinding implements Unbinder {
  private BaseChartViewHolder target;

  @UiThread
  public BaseChartViewHolder_ViewBinding(BaseChartViewHolder target, View source) {
    this.target = target;

    target.ivIntroduce = Utils.findOptionalViewAsType(source, R.id.iv_introduce, "field 'ivIntroduce'", ImageView.class);
    target.tvIntroduce = Utils.findOptionalViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.parentIntroduce = Utils.findOptionalViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.parent_introduce, "field 'parentIntroduce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail fast, including one reached through a
    // subclass's super.unbind().
    this.target = null;

    target.ivIntroduce = null;
    target.tvIntroduce = null;
    target.parentIntroduce = null;
  }
}
