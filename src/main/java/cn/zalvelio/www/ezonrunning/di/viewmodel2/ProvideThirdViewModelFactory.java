package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideThirdViewModelFactory implements Factory<RunSportViewModel> {
    private final SportViewModelModule module;

    public ProvideThirdViewModelFactory(SportViewModelModule module) {
        this.module = module;
    }

    public static RunSportViewModel provideThirdViewModel(SportViewModelModule sportViewModelModule, Fragment fragment) {
        RunSportViewModel provideSportViewModel = sportViewModelModule.provideSportViewModel(fragment);
        Preconditions.checkNotNull(provideSportViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideSportViewModel;
    }

    @Override // javax.inject.Provider
    public RunSportViewModel get() {
        return provideThirdViewModel(module, module.getRunFragment());
    }
}
