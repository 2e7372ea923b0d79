/*
 * Dagger members injector for EzonTeamTrainingCampEditActivity: injectMembers takes a
 * TrainingCampViewModel from the provider and writes it into the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamTrainingCampEditActivity_MembersInjector implements MembersInjector<EzonTeamTrainingCampEditActivity> {
  /**
   * Queried on every injectMembers call; whether each injection gets the same training camp view
   * model depends on its binding.
   */
  private final Provider<TrainingCampViewModel> viewModelProvider;

  public EzonTeamTrainingCampEditActivity_MembersInjector(Provider<TrainingCampViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamTrainingCampEditActivity> create(Provider<TrainingCampViewModel> viewModelProvider) {
    return new EzonTeamTrainingCampEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamTrainingCampEditActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a component can inject an instance it already has; the field is assigned directly
   * and therefore cannot be private.
   */
  public static void injectViewModel(EzonTeamTrainingCampEditActivity instance, TrainingCampViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
