/*
 * Supplies Dagger with the race registration view model: get() takes the fragment and activity
 * that the SubViewModelModule holds and passes them, with the module, to the static provide
 * method, which returns the result of the module's provideSubViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RaceRegistrationViewModelFactory implements Factory<RaceRegistrationViewModel> {
    private final SubViewModelModule module;

    public RaceRegistrationViewModelFactory(SubViewModelModule module) {
        this.module = module;
    }

    public static RaceRegistrationViewModel provideRaceRegistrationViewModel(SubViewModelModule subViewModelModule, Fragment fragment, FragmentActivity fragmentActivity) {
        // This asks provideSubViewModel, not the provideSharedViewModel used by the race calendar
        // factory; a null result throws NullPointerException with this message, and nothing is
        // kept between get() calls.
        return Preconditions.checkNotNull(subViewModelModule.provideSubViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RaceRegistrationViewModel get() {
        // The module hands over the fragment or activity it was built with.
        return provideRaceRegistrationViewModel(module, module.getFragment(), module.getActivity());
    }
}
