/*
 * Dagger members injector that fills FullMarathonActivity's viewModel field with a
 * RaceCalendarViewModel taken from the provider passed in at construction.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullMarathonActivity_MembersInjector implements MembersInjector<FullMarathonActivity> {
  private final Provider<RaceCalendarViewModel> viewModelProvider;

  public FullMarathonActivity_MembersInjector(Provider<RaceCalendarViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FullMarathonActivity> create(
      Provider<RaceCalendarViewModel> viewModelProvider) {
    return new FullMarathonActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FullMarathonActivity instance) {
    // get() is called on every injection, so whether two activities share one view model depends
    // on how the provider is bound, not on this class.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Only assigns the field, which is why the activity's field cannot be private: it is written
   * from this class in the same package.
   */
  public static void injectViewModel(FullMarathonActivity instance,
      RaceCalendarViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
