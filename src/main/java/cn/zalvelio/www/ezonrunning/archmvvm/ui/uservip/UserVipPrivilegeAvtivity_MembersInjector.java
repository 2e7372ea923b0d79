/*
 * Supplies UserVipPrivilegeAvtivity with its PayViewModel. Each injectMembers call takes a value
 * from the provider given at construction and writes it into userVipModel, which the activity
 * reads later.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserVipPrivilegeAvtivity_MembersInjector implements MembersInjector<UserVipPrivilegeAvtivity> {
    /**
     * Asked for a value again on every injectMembers call.
     */
    private final Provider<PayViewModel> userVipModelProvider;

    public UserVipPrivilegeAvtivity_MembersInjector(Provider<PayViewModel> provider) {
        this.userVipModelProvider = provider;
    }

    public static MembersInjector<UserVipPrivilegeAvtivity> create(Provider<PayViewModel> provider) {
        return new UserVipPrivilegeAvtivity_MembersInjector(provider);
    }

    public static void injectUserVipModel(UserVipPrivilegeAvtivity userVipPrivilegeAvtivity, PayViewModel userVipModel) {
        // Assigns the field directly, so userVipModel must stay reachable from this package.
        userVipPrivilegeAvtivity.userVipModel = userVipModel;
    }

    @Override
    public void injectMembers(UserVipPrivilegeAvtivity userVipPrivilegeAvtivity) {
        // Whether the view model is new or shared for each injection depends on the provider.
        injectUserVipModel(userVipPrivilegeAvtivity, this.userVipModelProvider.get());
    }
}
