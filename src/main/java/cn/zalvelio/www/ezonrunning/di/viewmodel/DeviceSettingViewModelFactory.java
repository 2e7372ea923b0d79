/*
 * Dagger provider for DeviceSettingViewModel. get() reads the fragment and activity from a
 * FragmentViewModelModule, then the static method asks that same module's
 * provideTrainingSetViewModel for the instance and rejects null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingViewModelFactory implements Factory<DeviceSettingViewModel> {
  /**
   * Shared by all get() calls on this factory; it supplies both the host objects and the view
   * model.
   */
  private final FragmentViewModelModule module;

  public DeviceSettingViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static DeviceSettingViewModel provideDeviceSettingViewModel(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(module.provideTrainingSetViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DeviceSettingViewModel get() {
    // The fragment is read before the activity, following Java's left-to-right argument
    // evaluation.
    return provideDeviceSettingViewModel(module, module.getFragment(), module.getActivity());
  }
}
