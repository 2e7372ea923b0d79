package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewModelInjector implements MembersInjector<HandScreenSettingsFragment> {
    private final Provider<DeviceSettingViewModel2> viewModelProvider;

    public ViewModelInjector(Provider<DeviceSettingViewModel2> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<HandScreenSettingsFragment> create(Provider<DeviceSettingViewModel2> viewModelProvider) {
        return new ViewModelInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(HandScreenSettingsFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Static setter Dagger uses to inject DeviceSettingViewModel2 into HandScreenSettingsFragment.
     */
    public static void injectViewModel(HandScreenSettingsFragment fragment, DeviceSettingViewModel2 model) {
        fragment.viewModel = model;
    }
}
