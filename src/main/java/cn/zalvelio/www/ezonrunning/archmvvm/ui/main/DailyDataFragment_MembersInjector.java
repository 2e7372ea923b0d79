/*
 * Gives a DailyDataFragment its DayDataViewModel. Each injectMembers call takes one instance from
 * the provider held since construction or create. It passes that instance to injectViewModel, a
 * static setter that writes the package-visible field and also works without a provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyDataFragment_MembersInjector implements MembersInjector<DailyDataFragment> {
  private final Provider<DayDataViewModel> viewModelProvider;

  public DailyDataFragment_MembersInjector(Provider<DayDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DailyDataFragment> create(
      Provider<DayDataViewModel> viewModelProvider) {
    return new DailyDataFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DailyDataFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(DailyDataFragment instance, DayDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
