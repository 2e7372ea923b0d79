/*
 * Dagger members injector that sets MarathonListFragment's parentViewModel field to a
 * RaceRegistrationViewModel from the provider held since construction.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonListFragment_MembersInjector implements MembersInjector<MarathonListFragment> {
  private final Provider<RaceRegistrationViewModel> parentViewModelProvider;

  public MarathonListFragment_MembersInjector(
      Provider<RaceRegistrationViewModel> parentViewModelProvider) {
    this.parentViewModelProvider = parentViewModelProvider;
  }

  public static MembersInjector<MarathonListFragment> create(
      Provider<RaceRegistrationViewModel> parentViewModelProvider) {
    return new MarathonListFragment_MembersInjector(parentViewModelProvider);
  }

  @Override
  public void injectMembers(MarathonListFragment instance) {
    // The provider is queried each time, so the fragment only shares a view model with its parent
    // screen if the provider's binding returns that same instance.
    injectParentViewModel(instance, parentViewModelProvider.get());
  }

  /**
   * Assigns the package-visible field directly; no null check is made on either argument.
   */
  public static void injectParentViewModel(MarathonListFragment instance,
      RaceRegistrationViewModel parentViewModel) {
    instance.parentViewModel = parentViewModel;
  }
}
