/*
 * Dagger injector that fills BestScoreFragment's viewModel: injectMembers asks the provider for an
 * instance and hands it to the static setter.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BestScoreFragment_MembersInjector implements MembersInjector<BestScoreFragment> {
  /**
   * Holds a provider rather than a ready instance, so the view model is fetched only when a
   * fragment is injected.
   */
  private final Provider<BestPerformanceViewModel> viewModelProvider;

  public BestScoreFragment_MembersInjector(Provider<BestPerformanceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BestScoreFragment> create(Provider<BestPerformanceViewModel> viewModelProvider) {
    return new BestScoreFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BestScoreFragment instance) {
    // Each call fetches from the provider, so how the provider is bound decides whether fragments
    // share one view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static setter Dagger uses to inject BestScoreFragment's viewModel field.
   */
  public static void injectViewModel(BestScoreFragment fragment, BestPerformanceViewModel viewModel) {
    fragment.viewModel = viewModel;
  }
}
