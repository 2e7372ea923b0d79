/*
 * Dagger members injector for TrainingRecommendListActivity: injectMembers takes one
 * TrainingPlanViewModel from the held provider and writes it into the activity's trainingViewModel
 * field through the static injectTrainingViewModel, which can also be called directly with an
 * instance already in hand.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingRecommendListActivity_MembersInjector implements MembersInjector<TrainingRecommendListActivity> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;

  public TrainingRecommendListActivity_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingRecommendListActivity> create(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    return new TrainingRecommendListActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingRecommendListActivity instance) {
    // Each call asks the provider anew, so whether the activity gets a shared or a new view model
    // depends on how that provider is bound.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  public static void injectTrainingViewModel(TrainingRecommendListActivity instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
