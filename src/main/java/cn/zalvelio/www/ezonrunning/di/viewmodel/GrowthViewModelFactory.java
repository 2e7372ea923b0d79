/*
 * Dagger provider for GrowthViewModel. get() reads the fragment and activity from a
 * FragmentViewModelModule, and the static method obtains the instance from that module's
 * provideWorkoutViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GrowthViewModelFactory implements Factory<GrowthViewModel> {
  /**
   * This single module both supplies the host objects and builds the view model.
   */
  private final FragmentViewModelModule module;

  public GrowthViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static GrowthViewModel provideGrowthViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // Null from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideWorkoutViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public GrowthViewModel get() {
    // Host objects are read from the module on every call, with the fragment evaluated before the
    // activity.
    return provideGrowthViewModel(module, module.getFragment(), module.getActivity());
  }
}
