/*
 * Sets MainTeamFragment's ezonTeamHomeViewModel field, typed EzonTeamViewModel, from a provider
 * stored at construction. Each injectMembers call fetches one instance and passes it to the static
 * injectEzonTeamHomeViewModel, which can also assign a chosen instance directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTeamFragment_MembersInjector implements MembersInjector<MainTeamFragment> {
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;

  public MainTeamFragment_MembersInjector(
      Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<MainTeamFragment> create(
      Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    return new MainTeamFragment_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(MainTeamFragment instance) {
    // The provider is queried anew on every injection rather than once at construction.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(MainTeamFragment instance,
      EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
