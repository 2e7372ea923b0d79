/*
 * Dagger component interface that injects LandscapeStepHrDataActivity and DailyDataFragment from
 * FragmentHostModule bindings, with the argument's compile-time type picking which overload runs.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.DailyDataFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentHostModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by hand in LandscapeDataInjector.
 */
@Component(modules = FragmentHostModule.class)
public interface LandscapeInjector {
    void inject(@NotNull LandscapeStepHrDataActivity activity);
    void inject(@NotNull DailyDataFragment fragment);
}
