/*
 * Supplies UserVipActivity with its PayViewModel. injectMembers asks the stored provider for a
 * value and assigns it to userVipModel; initComponent depends on this field being set before it
 * adds observers.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserVipActivity_MembersInjector implements MembersInjector<UserVipActivity> {
    /**
     * Asked again on every injectMembers call.
     */
    private final Provider<PayViewModel> userVipModelProvider;

    public UserVipActivity_MembersInjector(Provider<PayViewModel> provider) {
        this.userVipModelProvider = provider;
    }

    public static MembersInjector<UserVipActivity> create(Provider<PayViewModel> provider) {
        return new UserVipActivity_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so userVipModel must stay visible to this package.
     */
    public static void injectUserVipModel(UserVipActivity userVipActivity, PayViewModel userVipModel) {
        userVipActivity.userVipModel = userVipModel;
    }

    @Override
    public void injectMembers(UserVipActivity userVipActivity) {
        // Whether each call gives a new or a shared view model is up to the provider.
        injectUserVipModel(userVipActivity, this.userVipModelProvider.get());
    }
}
