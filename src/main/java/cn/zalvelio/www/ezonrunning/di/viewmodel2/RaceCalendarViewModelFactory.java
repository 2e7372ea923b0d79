/*
 * Supplies Dagger with the race calendar view model: get() takes the fragment and activity that
 * the SubViewModelModule holds and passes them, with the module, to the static provide method,
 * which returns the result of the module's provideSharedViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RaceCalendarViewModelFactory implements Factory<RaceCalendarViewModel> {
    private final SubViewModelModule module;

    public RaceCalendarViewModelFactory(SubViewModelModule module) {
        this.module = module;
    }

    public static RaceCalendarViewModel provideRaceCalendarViewModel(SubViewModelModule subViewModelModule, Fragment fragment, FragmentActivity fragmentActivity) {
        // A null from the module throws NullPointerException with this message instead of being
        // injected; this class keeps no instance, so each get() asks the module again.
        return Preconditions.checkNotNull(subViewModelModule.provideSharedViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RaceCalendarViewModel get() {
        // The module hands over the fragment or activity it was built with.
        return provideRaceCalendarViewModel(module, module.getFragment(), module.getActivity());
    }
}
