package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamTrainingCampEditActivity_MembersInjector implements MembersInjector<TrainingRecordListActivity> {
  private final Provider<TrainingCampViewModel> viewModelProvider;

  public EzonTeamTrainingCampEditActivity_MembersInjector(Provider<TrainingCampViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingRecordListActivity> create(Provider<TrainingCampViewModel> viewModelProvider) {
    return new EzonTeamTrainingCampEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingRecordListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingRecordListActivity instance, TrainingCampViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
