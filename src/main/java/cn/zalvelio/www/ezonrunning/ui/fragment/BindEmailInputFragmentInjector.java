package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

public final class BindEmailInputFragmentInjector implements MembersInjector<BindEmailInputFragment> {
    /**
     * Static setter Dagger uses to inject BindMobileViewModel into BindEmailInputFragment.
     */
    public static void injectViewModel(BindEmailInputFragment fragment, BindMobileViewModel model) {
        fragment.viewModel = model;
    }
}
