/*
 * Declares inject methods for the main activity, the find, home and run-data fragments, the
 * person-info and third-party-application screens, and UserCenterHelper, all bound through
 * CommonViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.HomeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.UserCenterHelper;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity;
import cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivity;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * 首页相关页面注入
 *
 */
@Component(modules = CommonViewModelModule.class)
public interface MainComponent {

    void inject(@NotNull MainActivity activity);

    void inject(@NotNull FindFragment fragment);

    void inject(@NotNull HomeFragment fragment);

    void inject(@NotNull RunDataFragment fragment);

    void inject(@NotNull PersonInfoActivity activity);

    /**
     * Members injection is not limited to activities and fragments, and UserCenterHelper is filled
     * in place just like a screen.
     */
    void inject(@NotNull UserCenterHelper userCenterHelper);

    void inject(@NotNull ThirdPartyApplicationActivity activity);

}
