/*
 * Dagger members injector that assigns a SettingCellViewModel, fetched from the supplied provider,
 * to the viewModel field of a BloodPressurePrivateFragment; create builds one around the provider,
 * and injectMembers delegates to the static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BloodPressurePrivateFragment_MembersInjector implements MembersInjector<BloodPressurePrivateFragment> {

    @Override
    public void injectMembers(BloodPressurePrivateFragment instance) {
        // The provider is asked for get() on every injection, so Dagger scoping decides whether
        // fragments share one view model.
        injectViewModel(instance, viewModel.get());
    }

    public static void injectViewModel(BloodPressurePrivateFragment instance, SettingCellViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static MembersInjector<BloodPressurePrivateFragment> create(
            Provider<SettingCellViewModel> viewModel) {
        return new BloodPressurePrivateFragment_MembersInjector(viewModel);
    }

    private final Provider<SettingCellViewModel> viewModel;

    private BloodPressurePrivateFragment_MembersInjector(Provider<SettingCellViewModel> viewModel) {
        this.viewModel = viewModel;
    }
}
