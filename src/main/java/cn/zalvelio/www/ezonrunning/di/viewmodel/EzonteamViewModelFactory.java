/*
 * Dagger provider that yields a RaceEditViewModel from a TeamViewModelModule. The module supplies
 * the fragment and activity, then builds the view model through provideRaceEditViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceEditViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EzonteamViewModelFactory implements Factory<RaceEditViewModel> {
  /**
   * Fixed for the factory's life and consulted on each get().
   */
  private final TeamViewModelModule module;

  public EzonteamViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static RaceEditViewModel provideEzonteam(TeamViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // If the module hands back null, a NullPointerException with this message is thrown rather
    // than injecting null.
    return Preconditions.checkNotNull(module.provideRaceEditViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public RaceEditViewModel get() {
    // Nothing is cached; both host objects are re-read from the module per call.
    return provideEzonteam(module, module.getFragment(), module.getActivity());
  }
}
