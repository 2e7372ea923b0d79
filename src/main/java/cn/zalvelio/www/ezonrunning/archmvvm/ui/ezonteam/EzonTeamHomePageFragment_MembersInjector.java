package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamHomePageFragment_MembersInjector implements MembersInjector<EzonTeamHomePageFragment> {
  private final Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider;
  private final Provider<TrainingCampViewModel2> trainingCampViewModelProvider;

  public EzonTeamHomePageFragment_MembersInjector(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider, Provider<TrainingCampViewModel2> trainingCampViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
    this.trainingCampViewModelProvider = trainingCampViewModelProvider;
  }

  public static MembersInjector<EzonTeamHomePageFragment> create(Provider<EzonTeamViewModel> ezonTeamHomeViewModelProvider, Provider<TrainingCampViewModel2> trainingCampViewModelProvider) {
    return new EzonTeamHomePageFragment_MembersInjector(ezonTeamHomeViewModelProvider, trainingCampViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamHomePageFragment instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
    injectTrainingCampViewModel(instance, trainingCampViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(EzonTeamHomePageFragment instance, EzonTeamViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }

  public static void injectTrainingCampViewModel(EzonTeamHomePageFragment instance, TrainingCampViewModel2 trainingCampViewModel) {
    instance.trainingCampViewModel = trainingCampViewModel;
  }
}
