/*
 * Declares the Dagger component, with SettingsViewModelModule, through which the device settings
 * screens get their dependencies. It covers two activities and seven fragments, each with its own
 * inject overload.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.NewDeviceSetActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.SportConfigSettingFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceStyleListFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule;
import cn.zalvelio.www.ezonrunning.ui.fragment.BloodPressurePrivateFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.CountDownSettingFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.HandScreenSettingsFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.LongSeatSettingsFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.ScreenBrightnessFragment;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by hand in DeviceSettingsInjector.
 */
@Component(modules = SettingsViewModelModule.class)
public interface DeviceSettingsComponent {
    /**
     * Java picks an overload by the argument's static type at compile time. A caller must
     * therefore pass the concrete screen type, because a supertype reference matches none of
     * these.
     */
    void inject(@NotNull NewDeviceSetActivity activity);
    void inject(@NotNull SportConfigSettingFragment fragment);
    void inject(@NotNull CustomDeviceDialStyleActivity activity);
    void inject(@NotNull CustomDeviceStyleListFragment fragment);
    void inject(@NotNull BloodPressurePrivateFragment fragment);
    void inject(@NotNull LongSeatSettingsFragment fragment);
    void inject(@NotNull CountDownSettingFragment fragment);
    void inject(@NotNull ScreenBrightnessFragment fragment);
    void inject(@NotNull HandScreenSettingsFragment fragment);
}
