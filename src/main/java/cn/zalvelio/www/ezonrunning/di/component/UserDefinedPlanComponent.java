/*
 * Declares inject methods for the user-defined plan activity and its four numbered fragments, all
 * bound through SecondaryViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanFourFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanOneFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanThreeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanTwoFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SecondaryViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = SecondaryViewModelModule.class)
public interface UserDefinedPlanComponent {
    void inject(@NotNull UserDefinedPlanActivity activity);

    /**
     * Each of the fragments One through Four has its own overload, so a new fragment in this flow
     * needs a matching method here before it can be injected.
     */
    void inject(@NotNull UserDefinedPlanOneFragment fragment);

    void inject(@NotNull UserDefinedPlanTwoFragment fragment);

    void inject(@NotNull UserDefinedPlanThreeFragment fragment);

    void inject(@NotNull UserDefinedPlanFourFragment fragment);
}
