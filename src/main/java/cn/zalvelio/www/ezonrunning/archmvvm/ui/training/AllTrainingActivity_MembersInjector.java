/*
 * Supplies AllTrainingActivity's trainingViewModel as a Dagger MembersInjector. The constructor,
 * or create(), keeps a Provider<TrainingPlanViewModel>. injectMembers resolves it on every call
 * and passes the instance to the static injectTrainingViewModel, which writes the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllTrainingActivity_MembersInjector implements MembersInjector<AllTrainingActivity> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;

  public AllTrainingActivity_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<AllTrainingActivity> create(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    return new AllTrainingActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(AllTrainingActivity instance) {
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  /**
   * Static and public, so the field can be set directly with an existing view model and no
   * injector instance.
   */
  public static void injectTrainingViewModel(AllTrainingActivity instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
