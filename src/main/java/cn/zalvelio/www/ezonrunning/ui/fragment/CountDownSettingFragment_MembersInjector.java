/*
 * Dagger members injector that fills the countdown fragment's viewModel field. create wraps a
 * provider, and injectMembers asks that provider for a value on every call. It then hands that
 * value to the static injectViewModel, which can also be called directly to assign a given view
 * model.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountDownSettingFragment_MembersInjector implements MembersInjector<CountDownSettingFragment> {
    private final Provider<SettingCellViewModel> viewModelProvider;

    public CountDownSettingFragment_MembersInjector(Provider<SettingCellViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<CountDownSettingFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
        return new CountDownSettingFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(CountDownSettingFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(CountDownSettingFragment instance, SettingCellViewModel viewModel) {
        instance.viewModel = viewModel;
    }

}
