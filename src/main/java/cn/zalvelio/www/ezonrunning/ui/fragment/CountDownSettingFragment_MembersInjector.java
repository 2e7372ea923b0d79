package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

public final class CountDownSettingFragment_MembersInjector implements MembersInjector<CountDownSettingFragment> {

    /**
     * Sets the view model directly; this must happen before the fragment uses viewModel.
     */
    public static void injectViewModel(CountDownSettingFragment instance, DeviceSettingViewModel2 viewModel) {
        instance.viewModel = viewModel;
    }

}
