package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

public final class BindEmailCaptchaFragmentInjector implements MembersInjector<BindEmailCaptchaFragment> {
    /**
     * Static setter Dagger uses to inject BindMobileViewModel into BindEmailCaptchaFragment.
     */
    public static void injectViewModel(BindEmailCaptchaFragment fragment, BindMobileViewModel model) {
        fragment.viewModel = model;
    }
}
