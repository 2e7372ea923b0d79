package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

public final class ViewModelMembersInjector implements MembersInjector<BestScoreFragment> {
  /**
   * Static setter Dagger uses to inject BestScoreFragment's viewModel field.
   */
  public static void injectViewModel(BestScoreFragment fragment, BestPerformanceViewModel viewModel) {
    fragment.viewModel = viewModel;
  }
}
