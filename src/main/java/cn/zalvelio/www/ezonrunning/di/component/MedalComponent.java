/*
 * Declares inject methods for the medal list fragment and the medal sub-list fragment, both bound
 * through MedalViewModelModule, so both draw on one module's bindings.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalSubListFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MedalViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = MedalViewModelModule.class)
public interface MedalComponent {
    void inject(@NotNull MedalListFragment fragment);

    void inject(@NotNull MedalSubListFragment fragment);
}
