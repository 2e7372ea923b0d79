package cn.zalvelio.www.ezonrunning.di.viewmodel2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RaceCalendarViewModelFactory implements Factory<RaceCalendarViewModel> {

    public static RaceCalendarViewModel provideRaceCalendarViewModel(SubViewModelModule subViewModelModule, Fragment fragment, FragmentActivity fragmentActivity) {
        return Preconditions.checkNotNull(subViewModelModule.provideSharedViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RaceCalendarViewModel get() {
        // Each call uses a fresh module with a null fragment and activity.
        return provideRaceCalendarViewModel(new SubViewModelModule(), (Fragment) null, (FragmentActivity) null);
    }
}
