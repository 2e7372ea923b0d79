/*
 * Supplies an EzonTeamManageViewModel from TeamViewModelModule's provideEzonTeamManageViewModel,
 * handing it the fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EzonTeamManageViewModelFactory implements Factory<EzonTeamManageViewModel> {
  private final TeamViewModelModule module;

  public EzonTeamManageViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static EzonTeamManageViewModel provideEzonTeamManageViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull guarantees a non-null result; a null from the module throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideEzonTeamManageViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public EzonTeamManageViewModel get() {
    // Nothing is stored between calls, so each get repeats the fragment, activity and view model
    // lookups on the module.
    return provideEzonTeamManageViewModel(module, module.getFragment(), module.getActivity());
  }
}
