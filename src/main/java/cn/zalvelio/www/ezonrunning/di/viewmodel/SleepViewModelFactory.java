/*
 * Dagger provider for SleepViewModel. The FragmentViewModelModule supplies the current fragment
 * and activity and builds the instance through provideSleepViewModel, and the result is
 * null-checked.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepViewModelFactory implements Factory<SleepViewModel> {
  /**
   * Fixed at construction and consulted on every get().
   */
  private final FragmentViewModelModule module;

  public SleepViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static SleepViewModel provideSleep(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // A null result raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSleepViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SleepViewModel get() {
    // The fragment and activity are read from the module at call time, fragment before activity.
    return provideSleep(module, module.getFragment(), module.getActivity());
  }
}
