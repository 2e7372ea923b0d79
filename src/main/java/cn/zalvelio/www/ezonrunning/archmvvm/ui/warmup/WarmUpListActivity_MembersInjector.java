/*
 * Dagger members injector that fills the viewModel field of a WarmUpListActivity: create wraps a
 * provider, and injectMembers pulls one AgreeRunChatViewModel from it per call and hands it to
 * injectViewModel, which writes the field directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarmUpListActivity_MembersInjector implements MembersInjector<WarmUpListActivity> {
  /**
   * Queried once per injectMembers call, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<AgreeRunChatViewModel> viewModelProvider;

  public WarmUpListActivity_MembersInjector(Provider<AgreeRunChatViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<WarmUpListActivity> create(
      Provider<AgreeRunChatViewModel> viewModelProvider) {
    return new WarmUpListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(WarmUpListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(WarmUpListActivity instance,
      AgreeRunChatViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
