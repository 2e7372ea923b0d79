package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    /**
     * Dagger field injection: assigns the given view model to loginActivity.loginViewModel.
     */
    public static void injectViewModel(LoginActivity loginActivity, BestPerformanceViewModel viewModel) {
        loginActivity.loginViewModel = viewModel;
    }
}
