package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RaceRegistrationViewModelFactory implements Factory<RaceRegistrationViewModel> {

    public static RaceRegistrationViewModel provideRaceRegistrationViewModel(SubViewModelModule subViewModelModule, Fragment fragment, FragmentActivity fragmentActivity) {
        return Preconditions.checkNotNull(subViewModelModule.provideSubViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RaceRegistrationViewModel get() {
        // Each call builds a new module and passes null for both the fragment and the activity.
        return provideRaceRegistrationViewModel(new SubViewModelModule(), (Fragment) null, (FragmentActivity) null);
    }
}
