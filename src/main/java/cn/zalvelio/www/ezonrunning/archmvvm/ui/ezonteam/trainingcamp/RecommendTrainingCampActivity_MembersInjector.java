package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampActivity_MembersInjector implements MembersInjector<RecommendTrainingCampActivity> {
  private final Provider<TrainingCampViewModel2> viewModelProvider;

  public RecommendTrainingCampActivity_MembersInjector(Provider<TrainingCampViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RecommendTrainingCampActivity> create(Provider<TrainingCampViewModel2> viewModelProvider) {
    return new RecommendTrainingCampActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecommendTrainingCampActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RecommendTrainingCampActivity instance, TrainingCampViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
