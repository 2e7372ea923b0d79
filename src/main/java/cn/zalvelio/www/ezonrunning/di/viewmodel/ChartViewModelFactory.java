/*
 * Supplies a ChartViewModel through FragmentViewModelModule's provideDetailViewModel, using the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ChartViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartViewModelFactory implements Factory<ChartViewModel> {
  private final FragmentViewModelModule module;

  public ChartViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static ChartViewModel provideChartViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // The module's result must be non-null, otherwise checkNotNull throws NullPointerException
    // here.
    return Preconditions.checkNotNull(module.provideDetailViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public ChartViewModel get() {
    // Each call fetches the fragment and activity from the module afresh and stores nothing in
    // this factory.
    return provideChartViewModel(module, module.getFragment(), module.getActivity());
  }
}
