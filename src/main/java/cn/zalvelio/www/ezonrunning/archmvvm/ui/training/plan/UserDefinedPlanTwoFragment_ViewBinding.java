/*
 * Connects UserDefinedPlanTwoFragment to the views in an already inflated layout. The constructor
 * looks up the next button, the stage container and the two stage labels in the given root, stores
 * them in the fragment's fields and sends next-button clicks to the fragment's onClick. unbind
 * reverses this: it clears those fields and removes the click listener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class UserDefinedPlanTwoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses a null here to spot a second
     * call.
     */
    private UserDefinedPlanTwoFragment target;
    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View view7f090381;

    @UiThread
    public UserDefinedPlanTwoFragment_ViewBinding(final UserDefinedPlanTwoFragment userDefinedPlanTwoFragment, View view) {
        this.target = userDefinedPlanTwoFragment;
        // ButterKnife's findRequiredView throws instead of returning null when the id is missing,
        // so a layout without ll_tv_next fails here.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_tv_next, "field 'll_tv_next' and method 'onClick'");
        userDefinedPlanTwoFragment.ll_tv_next = Utils.castView(findRequiredView, R.id.ll_tv_next, "field 'll_tv_next'", LinearLayout.class);
        this.view7f090381 = findRequiredView;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks calls onClick
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                userDefinedPlanTwoFragment.onClick(view2);
            }
        });
        // These lookups also throw if a view is missing or is not of the stated type.
        userDefinedPlanTwoFragment.parent_stage_content = Utils.findRequiredViewAsType(view, R.id.parent_stage_content, "field 'parent_stage_content'", LinearLayout.class);
        userDefinedPlanTwoFragment.tv_title_stage = Utils.findRequiredViewAsType(view, R.id.tv_title_stage, "field 'tv_title_stage'", TextView.class);
        userDefinedPlanTwoFragment.tv_cur_stage = Utils.findRequiredViewAsType(view, R.id.tv_cur_stage, "field 'tv_cur_stage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDefinedPlanTwoFragment userDefinedPlanTwoFragment = this.target;
        // The target is nulled first, so any later unbind fails with the exception below.
        if (userDefinedPlanTwoFragment != null) {
            this.target = null;
            userDefinedPlanTwoFragment.ll_tv_next = null;
            userDefinedPlanTwoFragment.parent_stage_content = null;
            userDefinedPlanTwoFragment.tv_title_stage = null;
            userDefinedPlanTwoFragment.tv_cur_stage = null;
            // Removing the listener stops the view from calling back into a fragment whose views
            // have been released.
            this.view7f090381.setOnClickListener(null);
            this.view7f090381 = null;
            return;
        }
        // unbind may be called only once per binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
