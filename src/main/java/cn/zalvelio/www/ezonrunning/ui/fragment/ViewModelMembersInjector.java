package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewModelMembersInjector implements MembersInjector<BestScoreFragment> {
  private final Provider<BestPerformanceViewModel> viewModelProvider;

  public ViewModelMembersInjector(Provider<BestPerformanceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BestScoreFragment> create(Provider<BestPerformanceViewModel> viewModelProvider) {
    return new ViewModelMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BestScoreFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static setter Dagger uses to inject BestScoreFragment's viewModel field.
   */
  public static void injectViewModel(BestScoreFragment fragment, BestPerformanceViewModel viewModel) {
    fragment.viewModel = viewModel;
  }
}
