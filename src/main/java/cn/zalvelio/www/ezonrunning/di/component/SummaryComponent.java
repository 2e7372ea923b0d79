/*
 * Declares inject methods for the summary activity and the summary item fragment, both resolved
 * against DeviceViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryItemFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DeviceViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = DeviceViewModelModule.class)
public interface SummaryComponent {
    void inject(@NotNull SummaryActivity activity);

    void inject(@NotNull SummaryItemFragment fragment);
}
