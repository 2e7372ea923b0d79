package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampDataCommentListActivity_MembersInjector implements MembersInjector<SportDetailBaseActivity> {
  private final Provider<SportDataAboutViewModel> viewModelProvider;

  public TrainingCampDataCommentListActivity_MembersInjector(Provider<SportDataAboutViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportDetailBaseActivity> create(Provider<SportDataAboutViewModel> viewModelProvider) {
    return new TrainingCampDataCommentListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportDetailBaseActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportDetailBaseActivity instance, SportDataAboutViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
