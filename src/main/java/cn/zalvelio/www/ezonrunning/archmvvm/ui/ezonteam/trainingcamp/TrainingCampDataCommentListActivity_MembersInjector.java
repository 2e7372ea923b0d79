/*
 * Sets the viewModel field of a TrainingCampDataCommentListActivity to a SportDataAboutViewModel.
 * The provider kept by the constructor, or by create, is called once per injectMembers, and the
 * static injectViewModel performs the plain assignment. initView reads that lateinit field
 * immediately after its component's inject call.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampDataCommentListActivity_MembersInjector implements MembersInjector<TrainingCampDataCommentListActivity> {
  private final Provider<SportDataAboutViewModel> viewModelProvider;

  public TrainingCampDataCommentListActivity_MembersInjector(Provider<SportDataAboutViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampDataCommentListActivity> create(Provider<SportDataAboutViewModel> viewModelProvider) {
    return new TrainingCampDataCommentListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampDataCommentListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingCampDataCommentListActivity instance, SportDataAboutViewModel viewModel) {
    // A direct field write. The field must therefore be visible to this Java class, which is why
    // the activity exposes it as a public lateinit property.
    instance.viewModel = viewModel;
  }
}
