package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampListActivity_MembersInjector implements MembersInjector<TrainingCampListActivity> {
  private final Provider<TrainingCampViewModel2> ezonTeamHomeViewModelProvider;

  public TrainingCampListActivity_MembersInjector(Provider<TrainingCampViewModel2> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<TrainingCampListActivity> create(Provider<TrainingCampViewModel2> ezonTeamHomeViewModelProvider) {
    return new TrainingCampListActivity_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampListActivity instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(TrainingCampListActivity instance, TrainingCampViewModel2 ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
