/*
 * Dagger members injector for EzonTeamCreateActActivity: each injectMembers call takes a
 * RaceEditViewModel from the provider and stores it in the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceEditViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamCreateActActivity_MembersInjector implements MembersInjector<EzonTeamCreateActActivity> {
  /**
   * Queried on every injection; the binding behind it decides whether one shared view model or a
   * new one is handed out.
   */
  private final Provider<RaceEditViewModel> viewModelProvider;

  public EzonTeamCreateActActivity_MembersInjector(Provider<RaceEditViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamCreateActActivity> create(Provider<RaceEditViewModel> viewModelProvider) {
    return new EzonTeamCreateActActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamCreateActActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Public static, so the field can also be filled with an instance a component already has; it is
   * written directly and must stay non-private.
   */
  public static void injectViewModel(EzonTeamCreateActActivity instance, RaceEditViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
