package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampDirectActivity_MembersInjector implements MembersInjector<TrainingCampHomePageActivity> {
  private final Provider<TrainingCampViewModel2> viewModelProvider;

  public RecommendTrainingCampDirectActivity_MembersInjector(Provider<TrainingCampViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampHomePageActivity> create(Provider<TrainingCampViewModel2> viewModelProvider) {
    return new RecommendTrainingCampDirectActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampHomePageActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingCampHomePageActivity instance, TrainingCampViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
