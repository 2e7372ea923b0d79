/*
 * Declares inject methods for the sleep summary and sleep view activities and two single-sleep
 * fragments, resolved against FragmentViewModelModule like AccountComponent and DeviceComponent.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SingleSleepFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SingleSleepSummaryFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepSummaryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = FragmentViewModelModule.class)
public interface SleepComponent {
    /**
     * The activities and fragments here share one module type, so each gets whatever that module
     * binds for its declared members.
     */
    void inject(@NotNull SleepSummaryActivity activity);

    void inject(@NotNull SingleSleepSummaryFragment fragment);

    void inject(@NotNull SleepViewActivity activity);

    void inject(@NotNull SingleSleepFragment fragment);
}
