/*
 * Injects the trainingViewModel field of a TrainingDirectActivity. The Provider given to create or
 * the constructor is held for the injector's lifetime. Each injectMembers call takes one value
 * from it and stores it through the static injectTrainingViewModel. That static method writes the
 * field directly and does no null or duplicate check, so a later call replaces the earlier value.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDirectActivity_MembersInjector implements MembersInjector<TrainingDirectActivity> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;

  public TrainingDirectActivity_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingDirectActivity> create(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    return new TrainingDirectActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingDirectActivity instance) {
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  public static void injectTrainingViewModel(TrainingDirectActivity instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
