/*
 * Dagger member injector for LandscapeStepHrDataActivity: create wraps a DayDataViewModel
 * provider, and injectMembers takes one value from that provider and writes it to the activity's
 * viewModel field through the static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandscapeStepHrDataActivity_MembersInjector implements MembersInjector<LandscapeStepHrDataActivity> {

  private final Provider<DayDataViewModel> viewModelProvider;

  public LandscapeStepHrDataActivity_MembersInjector(Provider<DayDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LandscapeStepHrDataActivity> create(
          Provider<DayDataViewModel> viewModelProvider) {
      return new LandscapeStepHrDataActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LandscapeStepHrDataActivity instance) {
    // Provider.get runs on every injection, so the provider decides whether the same view model is
    // reused.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LandscapeStepHrDataActivity instance,
                                     DayDataViewModel viewModel) {
    // A direct field write, so viewModel must be visible within this package and is set without
    // checks.
    instance.viewModel = viewModel;
  }
}
