/*
 * Dagger provider for DayDataViewModel. It is backed by a FragmentHostModule, not a
 * FragmentViewModelModule, which supplies the fragment, the activity and the view model itself.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DayDataViewModelFactory implements Factory<DayDataViewModel> {
  /**
   * Stays fixed after construction and is read again on each get().
   */
  private final FragmentHostModule module;

  public DayDataViewModelFactory(FragmentHostModule module) {
    this.module = module;
  }

  public static DayDataViewModel provideDayDataViewModel(FragmentHostModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull turns a null return into a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideDayDataViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DayDataViewModel get() {
    // The host fragment and activity are fetched from the module at call time and passed straight
    // back to it.
    return provideDayDataViewModel(module, module.getFragment(), module.getActivity());
  }
}
