package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

public final class ViewModelInjector implements MembersInjector<HandScreenSettingsFragment> {
    /**
     * Static setter Dagger uses to inject DeviceSettingViewModel2 into HandScreenSettingsFragment.
     */
    public static void injectViewModel(HandScreenSettingsFragment fragment, DeviceSettingViewModel2 model) {
        fragment.viewModel = model;
    }
}
