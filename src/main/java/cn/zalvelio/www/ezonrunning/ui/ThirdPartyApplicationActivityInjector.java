/*
 * Injects ThirdPartyApplicationActivity's personInfoViewModel field through Dagger. injectMembers
 * asks the provider for a UserInfoViewModel each time and passes it to the static injectViewModel.
 * That method can also be called directly to set any instance.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPartyApplicationActivityInjector implements MembersInjector<ThirdPartyApplicationActivity> {
    private final Provider<UserInfoViewModel> viewModelProvider;

    public ThirdPartyApplicationActivityInjector(Provider<UserInfoViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<ThirdPartyApplicationActivity> create(Provider<UserInfoViewModel> viewModelProvider) {
        return new ThirdPartyApplicationActivityInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(ThirdPartyApplicationActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Assigns the field directly, so personInfoViewModel must stay visible within this package for
     * injection to work.
     */
    public static void injectViewModel(ThirdPartyApplicationActivity instance, UserInfoViewModel viewModel) {
        instance.personInfoViewModel = viewModel;
    }
}
