/*
 * Supplies Dagger with the sport data view model from a DataViewModelModule: get() reads the
 * module's fragment and passes it to the static provide method, which returns the result of
 * provideDataViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportDataViewModelFactory implements Factory<SportDataViewModel> {
    private final DataViewModelModule module;

    public SportDataViewModelFactory(DataViewModelModule module) {
        this.module = module;
    }

    public static SportDataViewModel provideSportDataViewModel(DataViewModelModule dataViewModelModule, Fragment fragment) {
        // A null result throws NullPointerException with this message; no instance is kept, so
        // each get() asks the module again.
        return Preconditions.checkNotNull(dataViewModelModule.provideDataViewModel(fragment), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public SportDataViewModel get() {
        return provideSportDataViewModel(module, module.getFragment());
    }
}
