/*
 * Injects PersonInfoActivity's viewModel field through Dagger. injectMembers asks the provider for
 * a UserInfoViewModel on each call and hands it to the static injectViewModel, which assigns the
 * field directly.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoActivityInjector implements MembersInjector<PersonInfoActivity> {
    private final Provider<UserInfoViewModel> viewModelProvider;

    public PersonInfoActivityInjector(Provider<UserInfoViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PersonInfoActivity> create(Provider<UserInfoViewModel> viewModelProvider) {
        return new PersonInfoActivityInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PersonInfoActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }


    /**
     * Writes straight to the field, so viewModel must stay visible within this package for the
     * injection to compile.
     */
    public static void injectViewModel(PersonInfoActivity instance, UserInfoViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
