/*
 * Dagger members injector for MarathonDetailInfoActivity; the activity's field is named
 * marathonRaceViewModel but is typed as a RaceCalendarViewModel, supplied by the stored provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonDetailInfoActivity_MembersInjector implements MembersInjector<MarathonDetailInfoActivity> {
  private final Provider<RaceCalendarViewModel> marathonRaceViewModelProvider;

  public MarathonDetailInfoActivity_MembersInjector(
      Provider<RaceCalendarViewModel> marathonRaceViewModelProvider) {
    this.marathonRaceViewModelProvider = marathonRaceViewModelProvider;
  }

  public static MembersInjector<MarathonDetailInfoActivity> create(
      Provider<RaceCalendarViewModel> marathonRaceViewModelProvider) {
    return new MarathonDetailInfoActivity_MembersInjector(marathonRaceViewModelProvider);
  }

  @Override
  public void injectMembers(MarathonDetailInfoActivity instance) {
    // One provider lookup per call; repeated calls on the same activity overwrite the field with
    // whatever the provider returns next.
    injectMarathonRaceViewModel(instance, marathonRaceViewModelProvider.get());
  }

  /**
   * Writes straight to the package-visible marathonRaceViewModel field, so renaming that field
   * means changing this method too.
   */
  public static void injectMarathonRaceViewModel(MarathonDetailInfoActivity instance,
      RaceCalendarViewModel marathonRaceViewModel) {
    instance.marathonRaceViewModel = marathonRaceViewModel;
  }
}
