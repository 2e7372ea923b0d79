/*
 * Dagger provider for DialViewModel. It uses a SettingsViewModelModule for the fragment, the
 * activity and the view model, and checks that the result is non-null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialViewModelFactory implements Factory<DialViewModel> {
  /**
   * Set once in the constructor and reused by every get() call.
   */
  private final SettingsViewModelModule module;

  public DialViewModelFactory(SettingsViewModelModule module) {
    this.module = module;
  }

  public static DialViewModel provideDialViewModel(SettingsViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideDialViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DialViewModel get() {
    // The fragment and activity come from the module each time get() runs, fragment first.
    return provideDialViewModel(module, module.getFragment(), module.getActivity());
  }
}
