package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ChartViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartViewModelFactory implements Factory<ChartViewModel> {
  public static ChartViewModel provideChartViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    return Preconditions.checkNotNull(module.provideDetailViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public ChartViewModel get() {
    return provideChartViewModel(new FragmentViewModelModule(), (Fragment) null, (FragmentActivity) null);
  }
}
