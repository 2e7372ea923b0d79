/*
 * Dagger members injector for EzonTeamMemberManagerActivity: injectMembers fetches an
 * EzonTeamManageViewModel from the provider and assigns it to the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamMemberManagerActivity_MembersInjector implements MembersInjector<EzonTeamMemberManagerActivity> {
  /**
   * Queried on every injection; its binding decides whether repeated injections receive the same
   * view model.
   */
  private final Provider<EzonTeamManageViewModel> viewModelProvider;

  public EzonTeamMemberManagerActivity_MembersInjector(Provider<EzonTeamManageViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamMemberManagerActivity> create(Provider<EzonTeamManageViewModel> viewModelProvider) {
    return new EzonTeamMemberManagerActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamMemberManagerActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a component can inject an instance without the provider; the field is set directly
   * and therefore must not be private.
   */
  public static void injectViewModel(EzonTeamMemberManagerActivity instance, EzonTeamManageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
