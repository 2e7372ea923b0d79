/*
 * Dagger member injector that sets the view model field of an AllSportFragment; injectMembers
 * takes one value from the provider and hands it to the static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StepHrFragment_MembersInjector implements MembersInjector<AllSportFragment> {

  private final Provider<SportDataViewModel> viewModelProvider;

  public StepHrFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }


  @Override
  public void injectMembers(AllSportFragment instance) {
    // Provider.get runs on every injection, so the provider alone decides whether instances are
    // shared.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AllSportFragment instance, SportDataViewModel viewModel) {
    // A plain field write, so viewModel must be visible within this package.
    instance.viewModel = viewModel;
  }
}
