package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampDirectActivity_MembersInjector implements MembersInjector<RecommendTrainingCampDirectActivity> {
  private final Provider<TrainingCampViewModel2> viewModelProvider;

  public RecommendTrainingCampDirectActivity_MembersInjector(Provider<TrainingCampViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RecommendTrainingCampDirectActivity> create(Provider<TrainingCampViewModel2> viewModelProvider) {
    return new RecommendTrainingCampDirectActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecommendTrainingCampDirectActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RecommendTrainingCampDirectActivity instance, TrainingCampViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
