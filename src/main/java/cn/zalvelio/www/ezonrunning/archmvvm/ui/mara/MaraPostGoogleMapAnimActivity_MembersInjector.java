/*
 * Injects a MaraMusicViewModel into MaraPostGoogleMapAnimActivity for Dagger. The stored provider
 * is asked inside injectMembers, and the static injectViewModel performs the assignment. Callers
 * holding a ready view model can use that static method directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostGoogleMapAnimActivity_MembersInjector implements MembersInjector<MaraPostGoogleMapAnimActivity> {
  private final Provider<MaraMusicViewModel> viewModelProvider;

  public MaraPostGoogleMapAnimActivity_MembersInjector(Provider<MaraMusicViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostGoogleMapAnimActivity> create(Provider<MaraMusicViewModel> viewModelProvider) {
    return new MaraPostGoogleMapAnimActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostGoogleMapAnimActivity instance) {
    // Called once per injectMembers; the field is overwritten each time.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostGoogleMapAnimActivity instance, MaraMusicViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
