/*
 * Puts a TrainingPlanViewModel into the trainingViewModel field of a TrainingDetailActivity. The
 * stored Provider is asked once for each injectMembers call. The static injectTrainingViewModel
 * does the assignment, and callers that already hold a view model can call it directly. The field
 * is written without a setter, so it cannot be private.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDetailActivity_MembersInjector implements MembersInjector<TrainingDetailActivity> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;

  public TrainingDetailActivity_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingDetailActivity> create(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    return new TrainingDetailActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingDetailActivity instance) {
    // get() runs here, at injection time, not when the injector is created.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  public static void injectTrainingViewModel(TrainingDetailActivity instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
