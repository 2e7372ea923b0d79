/*
 * Dagger members injector for SportActivity. Each call to injectMembers takes one view model from
 * the provider and writes it into the activity's viewModel field through the static helper, which
 * can also be called directly.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportActivityMembersInjector implements MembersInjector<SportActivity> {
  private final Provider<SportViewModel> viewModelProvider;

  public SportActivityMembersInjector(Provider<SportViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(SportActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportActivity instance, SportViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
