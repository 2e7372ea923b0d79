/*
 * Dagger members injector that gives EzonTeamActMemberActivity its viewModel: injectMembers asks
 * the provider for a RaceTeamViewModel and writes it straight into the activity's field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamActMemberActivity_MembersInjector implements MembersInjector<EzonTeamActMemberActivity> {
  /**
   * The provider is asked once on every injectMembers call, and its binding decides whether the
   * same instance comes back each time.
   */
  private final Provider<RaceTeamViewModel> viewModelProvider;

  public EzonTeamActMemberActivity_MembersInjector(Provider<RaceTeamViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamActMemberActivity> create(Provider<RaceTeamViewModel> viewModelProvider) {
    return new EzonTeamActMemberActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamActMemberActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a component can set the field with an instance it already holds; the field is
   * assigned directly, so it cannot be private.
   */
  public static void injectViewModel(EzonTeamActMemberActivity instance, RaceTeamViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
