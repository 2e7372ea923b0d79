/*
 * Dagger members injector for EzonTeamManagerFragment: each injectMembers call writes one
 * EzonTeamViewModel from the provider into the fragment's ezonTeamHomeViewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamManagerFragment_MembersInjector implements MembersInjector<EzonTeamManagerFragment> {
  /**
   * Called once per injectMembers. The binding behind this provider decides whether the fragment
   * gets a shared or a new EzonTeamViewModel.
   */
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;

  public EzonTeamManagerFragment_MembersInjector(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<EzonTeamManagerFragment> create(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    return new EzonTeamManagerFragment_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamManagerFragment instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  /**
   * Public static, so the field can be set from an instance a component already holds; it is
   * written directly, so it cannot be private.
   */
  public static void injectEzonTeamHomeViewModel(EzonTeamManagerFragment instance, EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
