/*
 * Fills a RadarDetailFragment's two view-model fields from two providers. injectMembers pulls one
 * object from each provider and hands it to the static setters, which assign the fragment's fields
 * directly. The constructor and create only store the providers, so nothing is fetched until
 * injectMembers runs.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadarDetailFragment_MembersInjector implements MembersInjector<RadarDetailFragment> {
  private final Provider<SportMovementViewModel> viewModelProvider;

  private final Provider<SportDataAboutViewModel> aboutViewModelProvider;

  public RadarDetailFragment_MembersInjector(Provider<SportMovementViewModel> viewModelProvider,
      Provider<SportDataAboutViewModel> aboutViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.aboutViewModelProvider = aboutViewModelProvider;
  }

  public static MembersInjector<RadarDetailFragment> create(
      Provider<SportMovementViewModel> viewModelProvider,
      Provider<SportDataAboutViewModel> aboutViewModelProvider) {
    return new RadarDetailFragment_MembersInjector(viewModelProvider, aboutViewModelProvider);
  }

  @Override
  public void injectMembers(RadarDetailFragment instance) {
    // Provider.get is called on every injection, so whether two fragments share a view model
    // depends on how the provider is bound, not on this class.
    injectViewModel(instance, viewModelProvider.get());
    injectAboutViewModel(instance, aboutViewModelProvider.get());
  }

  public static void injectViewModel(RadarDetailFragment instance,
      SportMovementViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAboutViewModel(RadarDetailFragment instance,
      SportDataAboutViewModel aboutViewModel) {
    // The setters write the fields directly, so viewModel and aboutViewModel cannot be private in
    // the fragment.
    instance.aboutViewModel = aboutViewModel;
  }
}
