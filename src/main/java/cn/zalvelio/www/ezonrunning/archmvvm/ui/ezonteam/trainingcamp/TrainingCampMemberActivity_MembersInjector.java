package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampMemberActivity_MembersInjector implements MembersInjector<TrainingCampMemberActivity> {
  private final Provider<TrainingCampViewModel2> viewModelProvider;

  public TrainingCampMemberActivity_MembersInjector(Provider<TrainingCampViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampMemberActivity> create(Provider<TrainingCampViewModel2> viewModelProvider) {
    return new TrainingCampMemberActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampMemberActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingCampMemberActivity instance, TrainingCampViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
