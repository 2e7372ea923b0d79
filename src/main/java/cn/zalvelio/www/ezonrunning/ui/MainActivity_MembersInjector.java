package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

/**
 * Dagger field setters. MensesViewModel goes into deviceViewModel, MainViewModel into viewModel,
 * and UserInfoViewModel into accountViewModel.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public static void injectDeviceViewModel(MainActivity instance, MensesViewModel deviceViewModel) {
    instance.deviceViewModel = deviceViewModel;
  }

  public static void injectAppViewModel(MainActivity instance, MainViewModel appViewModel) {
    instance.viewModel = appViewModel;
  }

  public static void injectUserViewModel(MainActivity instance, UserInfoViewModel userViewModel) {
    instance.accountViewModel = userViewModel;
  }
}
