/*
 * Supplies MaraPostAnimActivity with its MaraMusicViewModel through Dagger's MembersInjector. The
 * injector wraps a provider, and injectMembers resolves it once per call. The static
 * injectViewModel then writes the result straight into the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostAnimActivity_MembersInjector implements MembersInjector<MaraPostAnimActivity> {
  private final Provider<MaraMusicViewModel> viewModelProvider;

  public MaraPostAnimActivity_MembersInjector(Provider<MaraMusicViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostAnimActivity> create(Provider<MaraMusicViewModel> viewModelProvider) {
    return new MaraPostAnimActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostAnimActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Usable on its own, for example by a component that passes an already built view model.
   */
  public static void injectViewModel(MaraPostAnimActivity instance, MaraMusicViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
