/*
 * Gives a SubTrainingFragment its TrainingPlanViewModel by writing the fragment's
 * trainingViewModel field. The constructor or create keeps a javax.inject Provider. Each
 * injectMembers call asks it for a value with get() and passes that to the static setter. The
 * setter assigns the field directly, so the field must stay visible to this package.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubTrainingFragment_MembersInjector implements MembersInjector<SubTrainingFragment> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;

  public SubTrainingFragment_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<SubTrainingFragment> create(Provider<TrainingPlanViewModel> trainingViewModelProvider) {
    return new SubTrainingFragment_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(SubTrainingFragment instance) {
    // Every call makes a new get() request, so a second injection writes whatever the provider
    // returns at that moment.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  public static void injectTrainingViewModel(SubTrainingFragment instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
