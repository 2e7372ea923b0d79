/*
 * Gives MaraPostSquareListFragment its RunnerMienViewModel through Dagger. The injector holds a
 * provider, and injectMembers takes one instance from it on every call and passes it to the static
 * injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostSquareListFragment_MembersInjector implements MembersInjector<MaraPostSquareListFragment> {
  private final Provider<RunnerMienViewModel> viewModelProvider;

  public MaraPostSquareListFragment_MembersInjector(Provider<RunnerMienViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostSquareListFragment> create(Provider<RunnerMienViewModel> viewModelProvider) {
    return new MaraPostSquareListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostSquareListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostSquareListFragment instance, RunnerMienViewModel viewModel) {
    // Plain field write with no checks; the last call wins.
    instance.viewModel = viewModel;
  }
}
