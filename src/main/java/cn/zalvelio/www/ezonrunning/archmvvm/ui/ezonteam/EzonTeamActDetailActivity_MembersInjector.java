/*
 * Writes a RaceTeamViewModel into EzonTeamActDetailActivity's viewModel field. injectMembers takes
 * a value from the provider on every call. create only wraps the provider. injectViewModel can set
 * the field directly from any instance.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamActDetailActivity_MembersInjector implements MembersInjector<EzonTeamActDetailActivity> {
  private final Provider<RaceTeamViewModel> viewModelProvider;

  public EzonTeamActDetailActivity_MembersInjector(Provider<RaceTeamViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamActDetailActivity> create(Provider<RaceTeamViewModel> viewModelProvider) {
    return new EzonTeamActDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamActDetailActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamActDetailActivity instance, RaceTeamViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
