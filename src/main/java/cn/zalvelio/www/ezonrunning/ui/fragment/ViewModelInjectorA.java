package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets viewModel on BloodPressurePrivateFragment.
 */
public final class ViewModelInjectorA implements MembersInjector<BloodPressurePrivateFragment> {

    @Override
    public void injectMembers(BloodPressurePrivateFragment instance) {
        // The provider is asked on every injection. Whether a shared instance comes back depends
        // on its binding.
        injectViewModel(instance, viewModel.get());
    }

    public static void injectViewModel(BloodPressurePrivateFragment instance, DeviceSettingViewModel2 viewModel) {
        instance.viewModel = viewModel;
    }

    public static MembersInjector<BloodPressurePrivateFragment> create(
            Provider<DeviceSettingViewModel2> viewModel) {
        return new ViewModelInjectorA(viewModel);
    }

    private final Provider<DeviceSettingViewModel2> viewModel;

    private ViewModelInjectorA(Provider<DeviceSettingViewModel2> viewModel) {
        this.viewModel = viewModel;
    }
}
