package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

public final class ThirdPartyApplicationActivityInjector implements MembersInjector<ThirdPartyApplicationActivity> {
    public ThirdPartyApplicationActivityInjector() {
    }

    public static void injectViewModel(ThirdPartyApplicationActivity instance, UserInfoViewModel viewModel) {
        // The view model is stored in personInfoViewModel, which must stay visible within this
        // package for this assignment.
        instance.personInfoViewModel = viewModel;
    }
}
