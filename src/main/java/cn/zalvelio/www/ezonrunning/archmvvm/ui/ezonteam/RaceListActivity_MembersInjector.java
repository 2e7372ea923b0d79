/*
 * Dagger members injector for RaceListActivity: each injectMembers call puts one EzonTeamViewModel
 * from the provider into the activity's ezonTeamHomeViewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RaceListActivity_MembersInjector implements MembersInjector<RaceListActivity> {
  /**
   * Asked once per injection; its binding decides whether the activity shares an EzonTeamViewModel
   * with other screens.
   */
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;

  public RaceListActivity_MembersInjector(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<RaceListActivity> create(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    return new RaceListActivity_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(RaceListActivity instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  /**
   * Public static, so a component can set an instance it already holds without the provider; the
   * field is written directly, so it must not be private.
   */
  public static void injectEzonTeamHomeViewModel(RaceListActivity instance, EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
