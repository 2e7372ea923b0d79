package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets viewModel on LongSeatSettingsFragment.
 */
public final class ViewModelInjectorB implements MembersInjector<LongSeatSettingsFragment> {

    @Override
    public void injectMembers(LongSeatSettingsFragment instance) {
        // The provider is asked on every injection. Whether a shared instance comes back depends
        // on its binding.
        injectViewModel(instance, viewModel.get());
    }

    public static void injectViewModel(LongSeatSettingsFragment instance, DeviceSettingViewModel2 viewModel) {
        instance.viewModel = viewModel;
    }

    public static MembersInjector<LongSeatSettingsFragment> create(
            Provider<DeviceSettingViewModel2> viewModel) {
        return new ViewModelInjectorB(viewModel);
    }

    private final Provider<DeviceSettingViewModel2> viewModel;

    private ViewModelInjectorB(Provider<DeviceSettingViewModel2> viewModel) {
        this.viewModel = viewModel;
    }
}
