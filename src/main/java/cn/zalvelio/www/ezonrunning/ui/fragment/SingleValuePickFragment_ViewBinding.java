/*
 * ButterKnife binding that fills SingleValuePickFragment's four view fields from the inflated
 * layout by id, with the findRequired helpers throwing when an id is absent or of the wrong type,
 * and clears them again in unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

public class SingleValuePickFragment_ViewBinding implements Unbinder {
	private SingleValuePickFragment target;

	@UiThread
	public SingleValuePickFragment_ViewBinding(SingleValuePickFragment target,
			View source) {
		this.target = target;

		target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target,
				"field 'tvTarget'", TextView.class);
		target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch,
				"field 'tv_switch'", LineItemView.class);
		target.parent_interval = Utils.findRequiredView(source,
				R.id.parent_interval, "field 'parent_interval'");
		target.wvW = Utils.findRequiredViewAsType(source, R.id.wv_w, "field 'wvW'", WheelView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// unbind works once: target is cleared before the fields, so a second call throws, and
		// after it the fragment's view fields are null.
		SingleValuePickFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTarget = null;
		target.tv_switch = null;
		target.parent_interval = null;
		target.wvW = null;
	}
}
