/*
 * Assigns the lateinit viewModel of a RecommendTrainingCampDirectActivity. The provider given to
 * the constructor, or to create, is asked for a TrainingCampHomeViewModel on every injectMembers
 * call, and the static injectViewModel writes the result into the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampDirectActivity_MembersInjector implements MembersInjector<RecommendTrainingCampDirectActivity> {
  private final Provider<TrainingCampHomeViewModel> viewModelProvider;

  public RecommendTrainingCampDirectActivity_MembersInjector(Provider<TrainingCampHomeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RecommendTrainingCampDirectActivity> create(Provider<TrainingCampHomeViewModel> viewModelProvider) {
    return new RecommendTrainingCampDirectActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecommendTrainingCampDirectActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RecommendTrainingCampDirectActivity instance, TrainingCampHomeViewModel viewModel) {
    // The activity declares this field lateinit, so reading it before this assignment runs throws
    // UninitializedPropertyAccessException.
    instance.viewModel = viewModel;
  }
}
