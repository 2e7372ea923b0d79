/*
 * Supplies a BestPerformanceViewModel by passing the module's fragment and activity to
 * FragmentViewModelModule's provideSportViewModel and refusing a null result.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BestPerformanceViewModelFactory implements Factory<BestPerformanceViewModel> {
  private final FragmentViewModelModule module;

  public BestPerformanceViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static BestPerformanceViewModel provideBestPerformanceViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null from the module makes checkNotNull throw NullPointerException with this message, so
    // null is never handed on.
    return Preconditions.checkNotNull(module.provideSportViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public BestPerformanceViewModel get() {
    // Nothing is cached; each get reads the fragment and activity again and asks the module anew.
    return provideBestPerformanceViewModel(module, module.getFragment(), module.getActivity());
  }
}
