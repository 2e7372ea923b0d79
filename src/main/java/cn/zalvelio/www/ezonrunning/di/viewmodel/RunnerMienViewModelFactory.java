/*
 * Supplies a RunnerMienViewModel by calling MaraViewModelModule's provideListViewModel with the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunnerMienViewModelFactory implements Factory<RunnerMienViewModel> {
  private final MaraViewModelModule module;

  public RunnerMienViewModelFactory(MaraViewModelModule module) {
    this.module = module;
  }

  public static RunnerMienViewModel provideRunnerMienViewModel(MaraViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull makes a null from the module throw NullPointerException with this message
    // rather than return it.
    return Preconditions.checkNotNull(module.provideListViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public RunnerMienViewModel get() {
    // No instance is kept here; every call asks the module for fragment, activity and view model
    // again.
    return provideRunnerMienViewModel(module, module.getFragment(), module.getActivity());
  }
}
