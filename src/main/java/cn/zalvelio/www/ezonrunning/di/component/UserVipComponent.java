/*
 * Declares inject methods for the user VIP, VIP purchase and VIP privilege activities, all bound
 * through TertiaryViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipBuyActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipPrivilegeAvtivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TertiaryViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = TertiaryViewModelModule.class)
public interface UserVipComponent {
    void inject(@NotNull UserVipActivity activity);

    void inject(@NotNull UserVipBuyActivity activity);

    /**
     * Each overload fills the given activity in place and returns nothing.
     */
    void inject(@NotNull UserVipPrivilegeAvtivity activity);
}
