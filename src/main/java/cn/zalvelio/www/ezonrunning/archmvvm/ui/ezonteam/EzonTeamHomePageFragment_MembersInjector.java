/*
 * Dagger members injector for EzonTeamHomePageFragment: injectMembers takes one EzonTeamViewModel
 * and one TrainingCampHomeViewModel from their providers and writes them into the fragment's
 * ezonTeamHomeViewModel and trainingCampViewModel fields. Each field can also be filled on its own
 * through its static inject method.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamHomePageFragment_MembersInjector implements MembersInjector<EzonTeamHomePageFragment> {
  /**
   * Each provider is asked once per injectMembers call. Whether that returns a shared instance
   * depends on its binding, not on this class.
   */
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;
  private final Provider<TrainingCampHomeViewModel> trainingCampViewModelProvider;

  public EzonTeamHomePageFragment_MembersInjector(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider, Provider<TrainingCampHomeViewModel> trainingCampViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
    this.trainingCampViewModelProvider = trainingCampViewModelProvider;
  }

  public static MembersInjector<EzonTeamHomePageFragment> create(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider, Provider<TrainingCampHomeViewModel> trainingCampViewModelProvider) {
    return new EzonTeamHomePageFragment_MembersInjector(ezonTeamHomeViewModelProvider, trainingCampViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamHomePageFragment instance) {
    // Fills the two fields in this order, each from a fresh provider call.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
    injectTrainingCampViewModel(instance, trainingCampViewModelProvider.get());
  }

  /**
   * Static, so a component can set this field with an instance it already holds; the field is
   * written directly, so it cannot be private.
   */
  public static void injectEzonTeamHomeViewModel(EzonTeamHomePageFragment instance, EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }

  /**
   * The same direct write, for the training camp field only; it leaves ezonTeamHomeViewModel
   * untouched.
   */
  public static void injectTrainingCampViewModel(EzonTeamHomePageFragment instance, TrainingCampHomeViewModel trainingCampViewModel) {
    instance.trainingCampViewModel = trainingCampViewModel;
  }
}
