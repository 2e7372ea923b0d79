package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

public final class PersonInfoActivityInjector implements MembersInjector<PersonInfoActivity> {
    public PersonInfoActivityInjector() {
    }

    /**
     * Assigns the field directly, so viewModel must stay visible within this package.
     */
    public static void injectViewModel(PersonInfoActivity instance, UserInfoViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
