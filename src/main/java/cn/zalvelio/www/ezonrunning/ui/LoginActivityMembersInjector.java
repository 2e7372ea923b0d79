/*
 * Dagger members injector that fills the login activity's loginViewModel field. injectMembers asks
 * the provider for a view model on each call and passes it to the static injectViewModel, which
 * assigns the field directly.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<BestPerformanceViewModel> viewModelProvider;

    public LoginActivityMembersInjector(Provider<BestPerformanceViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Factory used in place of the constructor; each call returns a new injector.
     */
    public static MembersInjector<LoginActivity> create(Provider<BestPerformanceViewModel> viewModelProvider) {
        return new LoginActivityMembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(LoginActivity loginActivity, BestPerformanceViewModel viewModel) {
        loginActivity.loginViewModel = viewModel;
    }
}
