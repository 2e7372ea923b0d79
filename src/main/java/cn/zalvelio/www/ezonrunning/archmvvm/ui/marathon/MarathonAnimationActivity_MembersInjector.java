/*
 * Dagger members injector that sets MarathonAnimationActivity's viewModel to a
 * RaceCalendarViewModel drawn from the stored provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonAnimationActivity_MembersInjector implements MembersInjector<MarathonAnimationActivity> {
  private final Provider<RaceCalendarViewModel> viewModelProvider;

  public MarathonAnimationActivity_MembersInjector(
      Provider<RaceCalendarViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MarathonAnimationActivity> create(
      Provider<RaceCalendarViewModel> viewModelProvider) {
    return new MarathonAnimationActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MarathonAnimationActivity instance) {
    // Asks the provider for a value on each call; its binding decides whether repeated injections
    // receive the same RaceCalendarViewModel.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * The static form lets a caller assign an already obtained view model without going through a
   * provider; the field must stay package-visible.
   */
  public static void injectViewModel(MarathonAnimationActivity instance,
      RaceCalendarViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
