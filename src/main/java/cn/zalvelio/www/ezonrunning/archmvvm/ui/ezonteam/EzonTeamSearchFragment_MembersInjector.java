/*
 * Dagger members injector for EzonTeamSearchFragment: injectMembers fills the fragment's viewModel
 * with an EzonTeamRecommendViewModel and its ezonTeamHomeViewModel with an EzonTeamViewModel, each
 * taken from its own provider. Either field can also be set alone through its static method.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamRecommendViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamSearchFragment_MembersInjector implements MembersInjector<EzonTeamSearchFragment> {
  /**
   * Each of the two providers is asked once per injectMembers call. Their bindings decide whether
   * the instances are shared with other screens.
   */
  private final Provider<EzonTeamRecommendViewModel> viewModelProvider;
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;

  public EzonTeamSearchFragment_MembersInjector(Provider<EzonTeamRecommendViewModel> viewModelProvider, Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<EzonTeamSearchFragment> create(Provider<EzonTeamRecommendViewModel> viewModelProvider, Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider) {
    return new EzonTeamSearchFragment_MembersInjector(viewModelProvider, ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamSearchFragment instance) {
    // The recommend view model is written first, then the home view model.
    injectViewModel(instance, viewModelProvider.get());
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  /**
   * Static, so a component can assign an instance it already holds; the field is written directly
   * and cannot be private.
   */
  public static void injectViewModel(EzonTeamSearchFragment instance, EzonTeamRecommendViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * The same direct write, for ezonTeamHomeViewModel only.
   */
  public static void injectEzonTeamHomeViewModel(EzonTeamSearchFragment instance, EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
