/*
 * Writes a DialViewModel into CustomDeviceStyleListFragment's viewModel field. injectMembers takes
 * a value from the provider on each call. create only wraps the provider. The static
 * injectViewModel sets the field from any view model it is given.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomDeviceStyleListFragment_MembersInjector implements MembersInjector<CustomDeviceStyleListFragment> {
  private final Provider<DialViewModel> viewModelProvider;

  public CustomDeviceStyleListFragment_MembersInjector(Provider<DialViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CustomDeviceStyleListFragment> create(Provider<DialViewModel> viewModelProvider) {
    return new CustomDeviceStyleListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CustomDeviceStyleListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CustomDeviceStyleListFragment instance, DialViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
