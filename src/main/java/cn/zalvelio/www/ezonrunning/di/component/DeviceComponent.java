/*
 * Declares inject methods for the scale, weighing, weight-record, blood-pressure, mini-app,
 * account-logoff and dial-picker screens. All are served by FragmentViewModelModule, the same
 * module AccountComponent and SleepComponent use. Each method fills the given activity or fragment
 * in place and returns nothing.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.MiniAppDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffCaptchaFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DataDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.ScaleDeviceSetActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.WeighingActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.WeightRecordActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp.BloodPressureActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.ui.fragment.DialPickerFragment;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = FragmentViewModelModule.class)
public interface DeviceComponent {
    void inject(@NotNull ScaleDeviceSetActivity activity);

    void inject(@NotNull MiniAppDirectActivity activity);

    /**
     * Both logoff fragments, the main one and the captcha one, go through this component, so their
     * bindings come from the same module type.
     */
    void inject(@NotNull AccountLogoffFragment fragment);

    void inject(@NotNull AccountLogoffCaptchaFragment fragment);

    void inject(@NotNull DialPickerFragment fragment);

    void inject(@NotNull DataDetailActivity activity);

    void inject(@NotNull WeightRecordActivity activity);

    void inject(@NotNull WeighingActivity activity);

    void inject(@NotNull BloodPressureActivity activity);
}
