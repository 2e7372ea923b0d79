/*
 * Dagger members injector for EzonTeamFragment: each injectMembers call puts one EzonTeamViewModel
 * from the provider into the fragment's ezonTeamHomeViewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamFragment_MembersInjector implements MembersInjector<EzonTeamFragment> {
  /**
   * Consulted once per injection; whether two fragments end up sharing a view model depends on the
   * provider's binding.
   */
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;

  public EzonTeamFragment_MembersInjector(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<EzonTeamFragment> create(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    return new EzonTeamFragment_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamFragment instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  /**
   * Public static, so a component can assign an instance it already has without going through the
   * provider; the field is set directly, so it must not be private.
   */
  public static void injectEzonTeamHomeViewModel(EzonTeamFragment instance, EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
