/*
 * Supplies a DialListViewModel by calling FragmentViewModelModule's provideSettingsViewModel with
 * the module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialListViewModelFactory implements Factory<DialListViewModel> {
  private final FragmentViewModelModule module;

  public DialListViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static DialListViewModel provideDialListViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null from the module stops here as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSettingsViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DialListViewModel get() {
    // No caching: every get repeats the module lookups, so whether instances are shared depends
    // only on the module.
    return provideDialListViewModel(module, module.getFragment(), module.getActivity());
  }
}
