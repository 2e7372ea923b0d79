/*
 * Supplies a SettingCellViewModel from SettingsViewModelModule's provideSettingCellViewModel,
 * using the fragment and activity that module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsSettingCellViewModelFactory implements Factory<SettingCellViewModel> {
  private final SettingsViewModelModule module;

  public SettingsSettingCellViewModelFactory(SettingsViewModelModule module) {
    this.module = module;
  }

  public static SettingCellViewModel provideSettingsSettingCellViewModel(SettingsViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // Provides the same SettingCellViewModel type as SettingCellViewModelFactory, but from
    // SettingsViewModelModule; a null return throws NullPointerException before injection.
    return Preconditions.checkNotNull(module.provideSettingCellViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SettingCellViewModel get() {
    // get keeps no instance of its own; every call repeats the fragment, activity and view model
    // lookups on the module, so two injections match only if the module returns the same object.
    return provideSettingsSettingCellViewModel(module, module.getFragment(), module.getActivity());
  }
}
