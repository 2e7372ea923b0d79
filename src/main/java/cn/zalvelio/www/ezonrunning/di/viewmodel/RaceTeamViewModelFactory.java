/*
 * Supplies a RaceTeamViewModel from TeamViewModelModule's provideRaceTeamViewModel, handing it the
 * module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RaceTeamViewModelFactory implements Factory<RaceTeamViewModel> {
  private final TeamViewModelModule module;

  public RaceTeamViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static RaceTeamViewModel provideRaceTeamViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null from the module is rejected by checkNotNull with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideRaceTeamViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public RaceTeamViewModel get() {
    // Each get repeats the module lookups; whether instances are shared is up to the module alone.
    return provideRaceTeamViewModel(module, module.getFragment(), module.getActivity());
  }
}
