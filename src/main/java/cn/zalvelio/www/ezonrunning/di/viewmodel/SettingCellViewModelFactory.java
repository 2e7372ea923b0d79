/*
 * Supplies a SettingCellViewModel from FragmentViewModelModule, passing the module's own fragment
 * and activity to its provideGoalSetViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingCellViewModelFactory implements Factory<SettingCellViewModel> {
  private final FragmentViewModelModule module;

  public SettingCellViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static SettingCellViewModel provideSettingCellViewModel(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // provideGoalSetViewModel must return a SettingCellViewModel; this factory draws from
    // FragmentViewModelModule, unlike SettingsSettingCellViewModelFactory, and rejects null.
    return Preconditions.checkNotNull(module.provideGoalSetViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SettingCellViewModel get() {
    // Nothing is cached, so each get reads the fragment and activity again and returns whatever
    // the module now provides; sharing one instance across injections is up to the module.
    return provideSettingCellViewModel(module, module.getFragment(), module.getActivity());
  }
}
