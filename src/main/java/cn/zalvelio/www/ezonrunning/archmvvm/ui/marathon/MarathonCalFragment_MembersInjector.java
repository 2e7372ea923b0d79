/*
 * Dagger members injector that puts a RaceRegistrationViewModel from its provider into
 * MarathonCalFragment's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonCalFragment_MembersInjector implements MembersInjector<MarathonCalFragment> {
  private final Provider<RaceRegistrationViewModel> viewModelProvider;

  public MarathonCalFragment_MembersInjector(
      Provider<RaceRegistrationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MarathonCalFragment> create(
      Provider<RaceRegistrationViewModel> viewModelProvider) {
    return new MarathonCalFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MarathonCalFragment instance) {
    // Each injection requests a fresh value from the provider; whether that is a new or shared
    // instance is set by the provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain field assignment from this package, so the fragment's viewModel field must not be
   * private.
   */
  public static void injectViewModel(MarathonCalFragment instance,
      RaceRegistrationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
