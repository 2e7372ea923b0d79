/*
 * Dagger provider for WeightScaleViewModel. get() pulls the fragment and activity from a
 * FragmentViewModelModule, and the static method builds the instance via that module's
 * provideRunningViewModel and rejects null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightScaleViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeightScaleViewModelFactory implements Factory<WeightScaleViewModel> {
  /**
   * Held for the factory's life and reused on every get().
   */
  private final FragmentViewModelModule module;

  public WeightScaleViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static WeightScaleViewModel provideWeightScaleViewModel(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // checkNotNull turns a null return into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideRunningViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public WeightScaleViewModel get() {
    // Nothing is cached; each call re-reads both host objects from the module before building.
    return provideWeightScaleViewModel(module, module.getFragment(), module.getActivity());
  }
}
