/*
 * Supplies view models to nine device-setting screens for DeviceSettingsComponent. Each public
 * inject forwards to a private injectViewModel overload, which takes a view model from one of
 * three provider methods and passes it to the screen's injector class. Every provider calls a
 * static factory with the single SettingsViewModelModule stored at construction, along with that
 * module's current fragment and activity. Six screens use the SettingCellViewModel provider and
 * two use the DialViewModel provider; NewDeviceSetActivity alone uses DeviceSettingsViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.NewDeviceSetActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.NewDeviceSetActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.SportConfigSettingFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.SportConfigSettingFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceStyleListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceStyleListFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingsViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsSettingCellViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DeviceSettingsViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DialViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule;
import cn.zalvelio.www.ezonrunning.ui.fragment.BloodPressurePrivateFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.LongSeatSettingsFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.BloodPressurePrivateFragmentInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.LongSeatSettingsFragmentInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.CountDownSettingFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.CountDownSettingFragmentInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.ScreenBrightnessFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.ScreenBrightnessFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.HandScreenSettingsFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.HandScreenSettingsFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * 设置ViewModel
 */

public final class DeviceSettingsInjector implements DeviceSettingsComponent {
  /**
   * Set once by initialize from the Builder's module; the three provider methods read it on every
   * call.
   */
  private SettingsViewModelModule component;

  /**
   * Private, so instances come only from Builder.build, which never leaves the module null.
   */
  private DeviceSettingsInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.module;
  }

  private NewDeviceSetActivity injectViewModel(NewDeviceSetActivity instance) {
    NewDeviceSetActivity_MembersInjector.injectViewModel(instance, getNewDeviceSetViewModel());
    return instance;
  }

  private SportConfigSettingFragment injectViewModel(SportConfigSettingFragment instance) {
    SportConfigSettingFragment_MembersInjector.injectViewModel(instance, getSportConfigViewModel());
    return instance;
  }

  /**
   * The custom dial style activity and its list fragment both get a DialViewModel from
   * getCustomStyleViewModel, but through two separate provider calls.
   */
  private CustomDeviceDialStyleActivity injectViewModel(CustomDeviceDialStyleActivity instance) {
    CustomDeviceDialStyleActivity_MembersInjector.injectViewModel(instance, getCustomStyleViewModel());
    return instance;
  }

  private CustomDeviceStyleListFragment injectViewModel(CustomDeviceStyleListFragment instance) {
    CustomDeviceStyleListFragment_MembersInjector.injectViewModel(instance, getCustomStyleViewModel());
    return instance;
  }
  /**
   * 自定义风格设置
   */
  private cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel getCustomStyleViewModel() {
    // Reads the module's fragment and activity at call time, so the result depends on what the
    // module holds when each screen is injected.
    return DialViewModelFactory.provideDialViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * This fragment and the next four receive SettingCellViewModel from getSportConfigViewModel,
   * as SportConfigSettingFragment does. Each goes through a different injector class.
   */
  private BloodPressurePrivateFragment injectViewModel(BloodPressurePrivateFragment instance) {
    BloodPressurePrivateFragmentInjector.injectViewModel(instance, getSportConfigViewModel());
    return instance;
  }

  private LongSeatSettingsFragment injectViewModel(LongSeatSettingsFragment instance) {
    LongSeatSettingsFragmentInjector.injectViewModel(instance, getSportConfigViewModel());
    return instance;
  }

  private CountDownSettingFragment injectViewModel(CountDownSettingFragment instance) {
    CountDownSettingFragmentInjector.injectViewModel(instance, getSportConfigViewModel());
    return instance;
  }

  private ScreenBrightnessFragment injectViewModel(ScreenBrightnessFragment instance) {
    ScreenBrightnessFragment_MembersInjector.injectViewModel(instance, getSportConfigViewModel());
    return instance;
  }

  private HandScreenSettingsFragment injectViewModel(HandScreenSettingsFragment instance) {
    HandScreenSettingsFragment_MembersInjector.injectViewModel(instance, getSportConfigViewModel());
    return instance;
  }
  /**
   * 功能设置vm
   */
  private DeviceSettingsViewModel getNewDeviceSetViewModel() {
    // Only NewDeviceSetActivity uses this. It returns DeviceSettingsViewModel, a different type
    // from SettingCellViewModel below.
    return DeviceSettingsViewModelFactory.provideDeviceSettingsViewModel(component, component.getFragment(), component.getActivity());
  }
  /**
   * 运动设置
   */
  private SettingCellViewModel getSportConfigViewModel() {
    // Called by six of the nine injections. Each call goes to the factory again, since this class
    // stores no view model.
    return SettingsSettingCellViewModelFactory.provideSettingsSettingCellViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * Each inject override only dispatches to the private overload for the same declared type.
   */
  @Override
  public void inject(NewDeviceSetActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(SportConfigSettingFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(CustomDeviceDialStyleActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(CustomDeviceStyleListFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(BloodPressurePrivateFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(LongSeatSettingsFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(CountDownSettingFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(ScreenBrightnessFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(HandScreenSettingsFragment fragment) {
    injectViewModel(fragment);
  }

  public static final class Builder {
    private SettingsViewModelModule module;

    private Builder() {
    }

    /**
     * If no module was set, a new SettingsViewModelModule is stored in the field, so repeated
     * builds from one Builder share it.
     */
    public DeviceSettingsComponent build() {
      if (module == null) {
        this.module = new SettingsViewModelModule();
      }
      return new DeviceSettingsInjector( this);
    }

    public Builder module(SettingsViewModelModule module) {
      // A null module throws NullPointerException here rather than falling back to the default in
      // build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
