/*
 * Gives a TrainingCampMemberActivity its TrainingCampHomeViewModel. The provider stored by the
 * constructor, or by create, is asked once per injectMembers call, and the static injectViewModel
 * places the result in the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampMemberActivity_MembersInjector implements MembersInjector<TrainingCampMemberActivity> {
  private final Provider<TrainingCampHomeViewModel> viewModelProvider;

  public TrainingCampMemberActivity_MembersInjector(Provider<TrainingCampHomeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampMemberActivity> create(Provider<TrainingCampHomeViewModel> viewModelProvider) {
    return new TrainingCampMemberActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampMemberActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingCampMemberActivity instance, TrainingCampHomeViewModel viewModel) {
    // Only assigns the field. Any earlier value is simply overwritten.
    instance.viewModel = viewModel;
  }
}
