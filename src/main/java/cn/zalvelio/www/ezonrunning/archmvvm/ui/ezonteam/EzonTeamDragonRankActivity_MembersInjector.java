/*
 * Dagger members injector for EzonTeamDragonRankActivity: injectMembers fetches an
 * EzonTeamViewModel from its provider and assigns it to the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamDragonRankActivity_MembersInjector implements MembersInjector<EzonTeamDragonRankActivity> {
  /**
   * Called once per injectMembers; whether repeated injections share one EzonTeamViewModel depends
   * on how it is bound.
   */
  private final Provider<EzonTeamViewModel> viewModelProvider;

  public EzonTeamDragonRankActivity_MembersInjector(Provider<EzonTeamViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamDragonRankActivity> create(Provider<EzonTeamViewModel> viewModelProvider) {
    return new EzonTeamDragonRankActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamDragonRankActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static so a component can inject an instance it already holds without the provider; the field
   * is set directly, so it cannot be private.
   */
  public static void injectViewModel(EzonTeamDragonRankActivity instance, EzonTeamViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
