/*
 * Supplies HandScreenSettingsFragment with its SettingCellViewModel: the provider given to create
 * or to the constructor is queried in injectMembers, and the result is written into the fragment.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandScreenSettingsFragment_MembersInjector implements MembersInjector<HandScreenSettingsFragment> {
    /**
     * The only state the injector keeps; it is final and set once at construction.
     */
    private final Provider<SettingCellViewModel> viewModelProvider;

    public HandScreenSettingsFragment_MembersInjector(Provider<SettingCellViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<HandScreenSettingsFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
        return new HandScreenSettingsFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(HandScreenSettingsFragment instance) {
        // Queries the provider on each injection, so the provider's binding decides whether
        // fragments share the model.
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Static setter Dagger uses to inject SettingCellViewModel into HandScreenSettingsFragment.
     */
    public static void injectViewModel(HandScreenSettingsFragment fragment, SettingCellViewModel model) {
        fragment.viewModel = model;
    }
}
