/*
 * Sets the traininigCampViewModel field of a TrainingCampManagerFragment, spelled that way, to a
 * TrainingCampHomeViewModel. The constructor, or create, stores the provider. injectMembers calls
 * that provider and passes the value to the static injectTraininigCampViewModel, which only
 * assigns the field. The setter's name follows the field name, so renaming the field means
 * renaming the setter too.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampManagerFragment_MembersInjector implements MembersInjector<TrainingCampManagerFragment> {
  private final Provider<TrainingCampHomeViewModel> traininigCampViewModelProvider;

  public TrainingCampManagerFragment_MembersInjector(Provider<TrainingCampHomeViewModel> traininigCampViewModelProvider) {
    this.traininigCampViewModelProvider = traininigCampViewModelProvider;
  }

  public static MembersInjector<TrainingCampManagerFragment> create(Provider<TrainingCampHomeViewModel> traininigCampViewModelProvider) {
    return new TrainingCampManagerFragment_MembersInjector(traininigCampViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampManagerFragment instance) {
    // Runs once per injectMembers call. Each fragment instance gets whatever the provider yields
    // at that moment.
    injectTraininigCampViewModel(instance, traininigCampViewModelProvider.get());
  }

  public static void injectTraininigCampViewModel(TrainingCampManagerFragment instance, TrainingCampHomeViewModel traininigCampViewModel) {
    instance.traininigCampViewModel = traininigCampViewModel;
  }
}
