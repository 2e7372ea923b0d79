/*
 * ButterKnife binding that assigns TargetSetFragment's tvTarget and wvW from the inflated view by
 * id, throwing when either is absent or of the wrong type. It nulls both in unbind, where a
 * repeated call throws.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

import com.zalvelio.health.android.R;

public class TargetSetFragment_ViewBinding implements Unbinder {
	private TargetSetFragment target;

	@UiThread
	public TargetSetFragment_ViewBinding(TargetSetFragment target, View source) {
		this.target = target;

		target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target,
				"field 'tvTarget'", TextView.class);
		target.wvW = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.wv_w, "field 'wvW'", WheelView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TargetSetFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTarget = null;
		target.wvW = null;
	}
}
