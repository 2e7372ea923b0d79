/*
 * Supplies a BindMobileViewModel taken from FragmentViewModelModule's provideMainViewModel, fed
 * with the module's own fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindMobileViewModelFactory implements Factory<BindMobileViewModel> {
  private final FragmentViewModelModule module;

  public BindMobileViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static BindMobileViewModel provideBindMobileViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull turns a null return into a NullPointerException carrying this message instead
    // of injecting it.
    return Preconditions.checkNotNull(module.provideMainViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public BindMobileViewModel get() {
    // get adds only the module's fragment and activity; the static method does the real work and
    // keeps no state.
    return provideBindMobileViewModel(module, module.getFragment(), module.getActivity());
  }
}
