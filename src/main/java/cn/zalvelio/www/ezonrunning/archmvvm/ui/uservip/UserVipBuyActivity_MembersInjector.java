/*
 * Supplies UserVipBuyActivity with its PayViewModel. injectMembers gets one value from the
 * provider passed at construction and stores it in the activity's userVipModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserVipBuyActivity_MembersInjector implements MembersInjector<UserVipBuyActivity> {
    /**
     * Read again on every injectMembers call.
     */
    private final Provider<PayViewModel> userVipModelProvider;

    public UserVipBuyActivity_MembersInjector(Provider<PayViewModel> provider) {
        this.userVipModelProvider = provider;
    }

    public static MembersInjector<UserVipBuyActivity> create(Provider<PayViewModel> provider) {
        return new UserVipBuyActivity_MembersInjector(provider);
    }

    public static void injectUserVipModel(UserVipBuyActivity userVipBuyActivity, PayViewModel userVipModel) {
        // Direct field assignment, so userVipModel must stay visible to this package.
        userVipBuyActivity.userVipModel = userVipModel;
    }

    @Override
    public void injectMembers(UserVipBuyActivity userVipBuyActivity) {
        // Whether each call gives a new or a shared view model depends on the provider.
        injectUserVipModel(userVipBuyActivity, this.userVipModelProvider.get());
    }
}
