/*
 * Connects three views of a TrainingDetailActivity to the activity's single onClick method. The
 * constructor finds the combo parent, the choose-plan text and the description parent. It gives
 * each a debouncing click listener and keeps the views so that unbind can detach them later.
 * unbind can run only once per binding. After it, clicks no longer reach the activity.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class TrainingDetailActivity_ViewBinding implements Unbinder {
    private TrainingDetailActivity target;
    private View viewComboParent;
    private View viewTvChoosePlan;
    private View viewDescParent;

    @UiThread
    public TrainingDetailActivity_ViewBinding(TrainingDetailActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingDetailActivity_ViewBinding(final TrainingDetailActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the binding in that error.
        View viewComboParent = Utils.findRequiredView(source, R.id.combo_parent, "method 'onClick'");
        this.viewComboParent = viewComboParent;
        viewComboParent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onClick, so the activity must tell the views
                // apart by their id.
                target.onClick(p0);
            }
        });
        View viewTvChoosePlan = Utils.findRequiredView(source, R.id.tv_choose_plan, "method 'onClick'");
        this.viewTvChoosePlan = viewTvChoosePlan;
        viewTvChoosePlan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View viewDescParent = Utils.findRequiredView(source, R.id.desc_parent, "method 'onClick'");
        this.viewDescParent = viewDescParent;
        viewDescParent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of quietly doing nothing, because the cleared fields
        // would be null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener breaks the link from the view back to the cleared activity.
        this.viewComboParent.setOnClickListener(null);
        this.viewComboParent = null;
        this.viewTvChoosePlan.setOnClickListener(null);
        this.viewTvChoosePlan = null;
        this.viewDescParent.setOnClickListener(null);
        this.viewDescParent = null;
    }
}
