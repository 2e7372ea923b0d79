/*
 * Supplies a TrainingHistoryActivity with its TrainingPlanViewModel. The injector keeps only the
 * Provider. injectMembers fetches a value with get() and routes it through the static
 * injectTrainingViewModel, which assigns the activity's trainingViewModel field. Injecting the
 * same activity twice makes two get() calls and leaves the second result in the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingHistoryActivity_MembersInjector implements MembersInjector<TrainingHistoryActivity> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;

  public TrainingHistoryActivity_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingHistoryActivity> create(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    return new TrainingHistoryActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingHistoryActivity instance) {
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  public static void injectTrainingViewModel(TrainingHistoryActivity instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
