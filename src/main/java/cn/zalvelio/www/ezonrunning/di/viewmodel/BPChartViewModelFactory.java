/*
 * Dagger provider for BPChartViewModel. get() pulls the current fragment and activity out of a
 * FragmentViewModelModule and hands them to that module's provideBlePairViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BPChartViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BPChartViewModelFactory implements Factory<BPChartViewModel> {
  /**
   * This one module instance supplies both the host objects and the view model for every get()
   * call.
   */
  private final FragmentViewModelModule module;

  public BPChartViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static BPChartViewModel provideBPChartViewModel(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // callers never see null.
    return Preconditions.checkNotNull(module.provideBlePairViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public BPChartViewModel get() {
    // Nothing is cached here; each call consults the module afresh.
    return provideBPChartViewModel(module, module.getFragment(), module.getActivity());
  }
}
