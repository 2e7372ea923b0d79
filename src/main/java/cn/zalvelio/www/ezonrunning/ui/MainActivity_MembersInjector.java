/*
 * Dagger members injector that fills three view-model fields of MainActivity from separate
 * providers. The field names differ from the type names: the MensesViewModel goes into
 * deviceViewModel, the MainViewModel into viewModel and the UserInfoViewModel into
 * accountViewModel. The MainViewModel held in viewModel is the one that DateChangeReceiver and
 * MainPageScrollListener call later.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Supplies MensesViewModel despite its name.
   */
  private final Provider<MensesViewModel> deviceViewModelProvider;
  private final Provider<MainViewModel> appViewModelProvider;
  private final Provider<UserInfoViewModel> userViewModelProvider;

  public MainActivity_MembersInjector(Provider<MensesViewModel> deviceViewModelProvider, Provider<MainViewModel> appViewModelProvider, Provider<UserInfoViewModel> userViewModelProvider) {
    this.deviceViewModelProvider = deviceViewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.userViewModelProvider = userViewModelProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MensesViewModel> deviceViewModelProvider, Provider<MainViewModel> appViewModelProvider, Provider<UserInfoViewModel> userViewModelProvider) {
    return new MainActivity_MembersInjector(deviceViewModelProvider, appViewModelProvider, userViewModelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get() on each provider once per injection, in the order device, app, user.
    injectDeviceViewModel(instance, deviceViewModelProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectUserViewModel(instance, userViewModelProvider.get());
  }

  public static void injectDeviceViewModel(MainActivity instance, MensesViewModel deviceViewModel) {
    instance.deviceViewModel = deviceViewModel;
  }

  public static void injectAppViewModel(MainActivity instance, MainViewModel appViewModel) {
    // Fills the activity's viewModel field, not a field named appViewModel.
    instance.viewModel = appViewModel;
  }

  public static void injectUserViewModel(MainActivity instance, UserInfoViewModel userViewModel) {
    instance.accountViewModel = userViewModel;
  }
}
