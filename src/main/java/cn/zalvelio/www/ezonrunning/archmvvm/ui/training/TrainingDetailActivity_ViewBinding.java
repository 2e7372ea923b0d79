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
    private View view0;
    private View view1;
    private View view2;

    @UiThread
    public TrainingDetailActivity_ViewBinding(TrainingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingDetailActivity_ViewBinding(final TrainingDetailActivity target, View source) {
        this.target = target;
        View view0 = Utils.findRequiredView(source, R.id.combo_parent, "method 'onClick'");
        this.view0 = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_choose_plan, "method 'onClick'");
        this.view1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.desc_parent, "method 'onClick'");
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view0.setOnClickListener(null);
        this.view0 = null;
        this.view1.setOnClickListener(null);
        this.view1 = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
    }
}
