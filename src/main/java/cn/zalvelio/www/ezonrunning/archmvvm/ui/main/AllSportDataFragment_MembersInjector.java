/*
 * Supplies an AllSportDataFragment with its subViewModel. Each injectMembers call asks the
 * Provider of SportDataViewModel, kept by the constructor or create, for one value. That value
 * goes to injectSubViewModel, a static setter that writes the package-visible field and also works
 * without a provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllSportDataFragment_MembersInjector implements MembersInjector<AllSportDataFragment> {
  private final Provider<SportDataViewModel> subViewModelProvider;

  public AllSportDataFragment_MembersInjector(Provider<SportDataViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<AllSportDataFragment> create(
      Provider<SportDataViewModel> subViewModelProvider) {
    return new AllSportDataFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(AllSportDataFragment instance) {
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectSubViewModel(AllSportDataFragment instance,
      SportDataViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
