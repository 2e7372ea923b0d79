/*
 * Supplies an EzonTeamRecommendViewModel from TeamViewModelModule's
 * provideEzonTeamRecommendViewModel, passing in the module's own fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamRecommendViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EzonTeamRecommendViewModelFactory implements Factory<EzonTeamRecommendViewModel> {
  private final TeamViewModelModule module;

  public EzonTeamRecommendViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static EzonTeamRecommendViewModel provideEzonTeamRecommendViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null result never leaves this method: checkNotNull throws NullPointerException with this
    // message instead.
    return Preconditions.checkNotNull(module.provideEzonTeamRecommendViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public EzonTeamRecommendViewModel get() {
    // get holds no instance, so whether callers share one view model is decided by the module,
    // which is consulted again on every call.
    return provideEzonTeamRecommendViewModel(module, module.getFragment(), module.getActivity());
  }
}
