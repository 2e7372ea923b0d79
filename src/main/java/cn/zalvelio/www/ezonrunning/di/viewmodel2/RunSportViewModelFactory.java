/*
 * Supplies Dagger with the run sport view model from a SportViewModelModule: get() reads the
 * module's run fragment and passes it to the static provide method, which returns the result of
 * provideSportViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunSportViewModelFactory implements Factory<RunSportViewModel> {
    private final SportViewModelModule module;

    public RunSportViewModelFactory(SportViewModelModule module) {
        this.module = module;
    }

    public static RunSportViewModel provideRunSportViewModel(SportViewModelModule sportViewModelModule, Fragment fragment) {
        // A null result throws NullPointerException with this message; no instance is kept, so
        // each get() asks the module again.
        return Preconditions.checkNotNull(sportViewModelModule.provideSportViewModel(fragment), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RunSportViewModel get() {
        return provideRunSportViewModel(module, module.getRunFragment());
    }
}
