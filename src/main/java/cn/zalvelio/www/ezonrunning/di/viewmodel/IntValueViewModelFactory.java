/*
 * Supplies an IntValueViewModel from DeviceViewModelModule's providePlanViewModel, using the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntValueViewModelFactory implements Factory<IntValueViewModel> {
  private final DeviceViewModelModule module;

  public IntValueViewModelFactory(DeviceViewModelModule module) {
    this.module = module;
  }

  public static IntValueViewModel provideIntValueViewModel(DeviceViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull rejects a null from the module by throwing NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.providePlanViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public IntValueViewModel get() {
    // Each call rereads the module's fragment and activity; no view model is kept in this factory.
    return provideIntValueViewModel(module, module.getFragment(), module.getActivity());
  }
}
