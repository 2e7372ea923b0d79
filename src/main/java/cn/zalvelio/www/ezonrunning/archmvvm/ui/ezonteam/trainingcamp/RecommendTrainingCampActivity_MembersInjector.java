/*
 * Fills the viewModel field of a RecommendTrainingCampActivity from a Provider of
 * TrainingCampHomeViewModel. The constructor, or create, keeps the provider. Each injectMembers
 * call asks that provider for an instance and passes it to the static injectViewModel, which does
 * nothing but assign the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampActivity_MembersInjector implements MembersInjector<RecommendTrainingCampActivity> {
  private final Provider<TrainingCampHomeViewModel> viewModelProvider;

  public RecommendTrainingCampActivity_MembersInjector(Provider<TrainingCampHomeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RecommendTrainingCampActivity> create(Provider<TrainingCampHomeViewModel> viewModelProvider) {
    return new RecommendTrainingCampActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecommendTrainingCampActivity instance) {
    // get() runs once per injection, so whether two activities share one view model depends on the
    // provider's scope, not on this class.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RecommendTrainingCampActivity instance, TrainingCampHomeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
