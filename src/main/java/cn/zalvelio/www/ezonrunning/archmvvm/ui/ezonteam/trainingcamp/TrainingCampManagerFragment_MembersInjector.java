package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampManagerFragment_MembersInjector implements MembersInjector<TrainingCampManagerFragment> {
  private final Provider<TrainingCampViewModel2> traininigCampViewModelProvider;

  public TrainingCampManagerFragment_MembersInjector(Provider<TrainingCampViewModel2> traininigCampViewModelProvider) {
    this.traininigCampViewModelProvider = traininigCampViewModelProvider;
  }

  public static MembersInjector<TrainingCampManagerFragment> create(Provider<TrainingCampViewModel2> traininigCampViewModelProvider) {
    return new TrainingCampManagerFragment_MembersInjector(traininigCampViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampManagerFragment instance) {
    injectTraininigCampViewModel(instance, traininigCampViewModelProvider.get());
  }

  public static void injectTraininigCampViewModel(TrainingCampManagerFragment instance, TrainingCampViewModel2 traininigCampViewModel) {
    instance.traininigCampViewModel = traininigCampViewModel;
  }
}
