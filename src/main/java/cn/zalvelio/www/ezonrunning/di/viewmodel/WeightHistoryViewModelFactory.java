/*
 * Dagger provider for WeightHistoryViewModel. get() reads the fragment and activity from a
 * FragmentViewModelModule, and the static method obtains the instance from that module's
 * provideRecordViewModel and refuses null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightHistoryViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeightHistoryViewModelFactory implements Factory<WeightHistoryViewModel> {
  /**
   * The same module supplies both the host objects and the view model.
   */
  private final FragmentViewModelModule module;

  public WeightHistoryViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static WeightHistoryViewModel provideWeightHistoryViewModel(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // A null return from the module throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(module.provideRecordViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public WeightHistoryViewModel get() {
    // The fragment and activity are read from the module each time, fragment first.
    return provideWeightHistoryViewModel(module, module.getFragment(), module.getActivity());
  }
}
