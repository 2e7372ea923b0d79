package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFourthViewModelFactory implements Factory<SportDataViewModel> {
    private final DataViewModelModule module;

    public ProvideFourthViewModelFactory(DataViewModelModule module) {
        this.module = module;
    }

    public static SportDataViewModel provideFourthViewModel(DataViewModelModule dataViewModelModule, Fragment fragment) {
        SportDataViewModel provideDataViewModel = dataViewModelModule.provideDataViewModel(fragment);
        Preconditions.checkNotNull(provideDataViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideDataViewModel;
    }

    @Override // javax.inject.Provider
    public SportDataViewModel get() {
        return provideFourthViewModel(module, module.getFragment());
    }
}
