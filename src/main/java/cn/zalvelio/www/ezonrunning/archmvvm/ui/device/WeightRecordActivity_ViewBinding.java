/*
 * The constructor looks up the tv_delete view under the given root, keeps it, and gives it a
 * debounced listener that forwards clicks to the activity. unbind() may be called only once,
 * because it clears target and then guards on it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

/**
 * Binds the click handler of R.id.tv_delete to WeightRecordActivity.onClick, and releases it again in
 * unbind().
 */
public final class WeightRecordActivity_ViewBinding implements Unbinder {
    private WeightRecordActivity target;
    /**
     * Holds the view found for R.id.tv_delete so unbind() can detach its listener and drop the
     * reference.
     */
    private View viewTvAdd;

    @UiThread
    public WeightRecordActivity_ViewBinding(WeightRecordActivity target) {
        // With no root given, the search starts at the window's decor view, so tv_delete must be
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeightRecordActivity_ViewBinding(final WeightRecordActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WeightRecordActivity target = this.target;
        // A second unbind() throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
