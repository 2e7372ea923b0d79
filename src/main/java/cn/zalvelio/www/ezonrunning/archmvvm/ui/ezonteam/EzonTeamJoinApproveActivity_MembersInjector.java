/*
 * Dagger members injector for EzonTeamJoinApproveActivity: injectMembers takes an
 * EzonTeamManageViewModel from the provider and stores it in the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamJoinApproveActivity_MembersInjector implements MembersInjector<EzonTeamJoinApproveActivity> {
  /**
   * Asked on every injection; whether the manage view model is shared with other screens depends
   * on its binding.
   */
  private final Provider<EzonTeamManageViewModel> viewModelProvider;

  public EzonTeamJoinApproveActivity_MembersInjector(Provider<EzonTeamManageViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamJoinApproveActivity> create(Provider<EzonTeamManageViewModel> viewModelProvider) {
    return new EzonTeamJoinApproveActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamJoinApproveActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a component can hand over an instance it already has; the field is assigned
   * directly and must not be private.
   */
  public static void injectViewModel(EzonTeamJoinApproveActivity instance, EzonTeamManageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
