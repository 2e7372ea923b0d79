/*
 * Dagger members injector for LongSeatSettingsFragment: create wraps a SettingCellViewModel
 * provider, and injectMembers writes provider.get() into the fragment's viewModel field through
 * injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongSeatSettingsFragment_MembersInjector implements MembersInjector<LongSeatSettingsFragment> {

    @Override
    public void injectMembers(LongSeatSettingsFragment instance) {
        injectViewModel(instance, viewModel.get());
    }

    /**
     * Static, so it can be called with an existing view model without creating an injector
     * instance.
     */
    public static void injectViewModel(LongSeatSettingsFragment instance, SettingCellViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static MembersInjector<LongSeatSettingsFragment> create(
            Provider<SettingCellViewModel> viewModel) {
        return new LongSeatSettingsFragment_MembersInjector(viewModel);
    }

    private final Provider<SettingCellViewModel> viewModel;

    private LongSeatSettingsFragment_MembersInjector(Provider<SettingCellViewModel> viewModel) {
        this.viewModel = viewModel;
    }
}
