/*
 * Assigns the ezonTeamHomeViewModel field of a TrainingCampListActivity. Despite that field name,
 * its type is TrainingCampHomeViewModel. The provider kept by the constructor, or by create, is
 * asked for a fresh value on each injectMembers call, and the static injectEzonTeamHomeViewModel
 * writes that value into the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampListActivity_MembersInjector implements MembersInjector<TrainingCampListActivity> {
  private final Provider<TrainingCampHomeViewModel> ezonTeamHomeViewModelProvider;

  public TrainingCampListActivity_MembersInjector(Provider<TrainingCampHomeViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<TrainingCampListActivity> create(Provider<TrainingCampHomeViewModel> ezonTeamHomeViewModelProvider) {
    return new TrainingCampListActivity_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampListActivity instance) {
    // One provider call per injection. Injecting the same activity twice replaces the field with
    // whatever the provider returns the second time.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(TrainingCampListActivity instance, TrainingCampHomeViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
