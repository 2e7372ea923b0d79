/*
 * Declares the members-injection entry points for the login, registration, email-binding,
 * best-score, menses, growth and warm-up screens, with FragmentViewModelModule as the only module.
 * Each inject overload fills an already-created activity or fragment in place and returns nothing.
 * DaggerAccountComponent implements each overload by calling a view-model getter that reads the
 * module's current fragment and activity. The overload is chosen by the static type of the
 * argument.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.grow.MyGrowthActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.grow.MyGrowthDetailsActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesCalenderFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesInfoFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderInitFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderSetFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup.WarmUpListActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.ui.EmailRegActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginDirectActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginPhoneActivity;
import cn.zalvelio.www.ezonrunning.ui.fragment.BestScoreFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailCaptchaFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailInputFragment;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * 登录相关页面注入
 *
 */
@Component(modules = FragmentViewModelModule.class)
public interface AccountComponent {

    /**
     * LoginActivity, LoginPhoneActivity, LoginDirectActivity and BestScoreFragment all receive a
     * BestPerformanceViewModel in DaggerAccountComponent.
     */
    void inject(@NotNull LoginActivity loginActivity);

    void inject(@NotNull LoginPhoneActivity loginPhoneActivity);

    void inject(@NotNull LoginDirectActivity activity);

    /**
     * EmailRegActivity and both email-binding fragments receive a BindMobileViewModel.
     */
    void inject(@NotNull EmailRegActivity activity);

    void inject(@NotNull BindEmailInputFragment fragment);

    void inject(@NotNull BindEmailCaptchaFragment fragment);

    void inject(@NotNull BestScoreFragment fragment);

    /**
     * Menses fragments take a MensesViewModel, a SettingCellViewModel, or both.
     * MensesInfoFragment is the one that takes both.
     */
    void inject(@NotNull MensesCalenderFragment fragment);
    void inject(@NotNull MensesReminderInitFragment fragment);
    void inject(@NotNull MensesReminderSetFragment fragment);
    void inject(@NotNull MensesInfoFragment fragment);

    /**
     * Both growth screens receive a GrowthViewModel, and WarmUpListActivity receives an
     * AgreeRunChatViewModel.
     */
    void inject(@NotNull MyGrowthActivity activity);
    void inject(@NotNull MyGrowthDetailsActivity activity);

    void inject(@NotNull WarmUpListActivity activity);
}
