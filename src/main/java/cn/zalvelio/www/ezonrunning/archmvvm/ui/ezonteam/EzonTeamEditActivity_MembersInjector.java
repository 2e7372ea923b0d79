/*
 * Dagger members injector for EzonTeamEditActivity: injectMembers takes an EzonTeamEditViewModel
 * from the provider and writes it into the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamEditActivity_MembersInjector implements MembersInjector<EzonTeamEditActivity> {
  /**
   * Asked on every injectMembers call; its binding decides whether the instance is shared between
   * injections.
   */
  private final Provider<EzonTeamEditViewModel> viewModelProvider;

  public EzonTeamEditActivity_MembersInjector(Provider<EzonTeamEditViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamEditActivity> create(Provider<EzonTeamEditViewModel> viewModelProvider) {
    return new EzonTeamEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamEditActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a component can set an instance it already holds; the field is written directly and
   * therefore cannot be private.
   */
  public static void injectViewModel(EzonTeamEditActivity instance, EzonTeamEditViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
