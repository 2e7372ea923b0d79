/*
 * Supplies an EzonTeamEditViewModel from TeamViewModelModule's provideEzonTeamEditViewModel, using
 * the fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EzonTeamEditViewModelFactory implements Factory<EzonTeamEditViewModel> {
  private final TeamViewModelModule module;

  public EzonTeamEditViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static EzonTeamEditViewModel provideEzonTeamEditViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // Null is rejected: checkNotNull throws NullPointerException with this message rather than
    // returning it.
    return Preconditions.checkNotNull(module.provideEzonTeamEditViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public EzonTeamEditViewModel get() {
    // get keeps no instance of its own, so each call reads the module's fragment and activity and
    // asks it again.
    return provideEzonTeamEditViewModel(module, module.getFragment(), module.getActivity());
  }
}
