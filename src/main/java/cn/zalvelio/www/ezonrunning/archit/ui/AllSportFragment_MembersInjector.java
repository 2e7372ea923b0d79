/*
 * Dagger members injector for AllSportFragment. It keeps a provider of SportDataViewModel, and
 * each injectMembers call takes one value from it and writes it into the fragment's viewModel
 * field.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllSportFragment_MembersInjector implements MembersInjector<AllSportFragment> {
  private final Provider<SportDataViewModel> viewModelProvider;

  public AllSportFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AllSportFragment> create(Provider<SportDataViewModel> viewModelProvider) {
    return new AllSportFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AllSportFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a ready view model can be injected without an injector instance. It writes the
   * field directly, so viewModel must be reachable from this package.
   */
  public static void injectViewModel(AllSportFragment instance, SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
