/*
 * Supplies an EzonTeamViewModel, obtained from TeamViewModelModule's provideEzonTeamViewModel with
 * the module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EzonTeamHomeViewModelFactory implements Factory<EzonTeamViewModel> {
  private final TeamViewModelModule module;

  public EzonTeamHomeViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static EzonTeamViewModel provideEzonTeamHomeViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideEzonTeamViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public EzonTeamViewModel get() {
    // Every get goes back to the module for fragment, activity and view model; this factory caches
    // none of them.
    return provideEzonTeamHomeViewModel(module, module.getFragment(), module.getActivity());
  }
}
