/*
 * Supplies a RunnerThoughtViewModel from MaraViewModelModule's provideDetailViewModel, using the
 * module's own fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunnerThoughtViewModelFactory implements Factory<RunnerThoughtViewModel> {
  private final MaraViewModelModule module;

  public RunnerThoughtViewModelFactory(MaraViewModelModule module) {
    this.module = module;
  }

  public static RunnerThoughtViewModel provideRunnerThoughtViewModel(MaraViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // The result must be non-null; a null from the module throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideDetailViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public RunnerThoughtViewModel get() {
    // get stores nothing between calls, so each one rereads the module's fragment and activity and
    // asks it anew.
    return provideRunnerThoughtViewModel(module, module.getFragment(), module.getActivity());
  }
}
