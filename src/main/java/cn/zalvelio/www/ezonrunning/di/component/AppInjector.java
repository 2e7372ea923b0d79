/*
 * Wires view models into nine activity and fragment types for the DeviceComponent interface. Each
 * public inject call forwards to a private injectViewModel overload. That overload asks a provider
 * method for a view model and hands it to the screen's members-injector class. Every provider
 * calls a static factory with the one FragmentViewModelModule held in the component field, plus
 * that module's current fragment and activity, so a view model is built at injection time from
 * whatever the module holds then. Instances come only from Builder, which supplies a default
 * module when none is set.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.MiniAppDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MiniAppDirectActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffCaptchaFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffCaptchaFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DataDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DataDetailActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.ScaleDeviceSetActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.ScaleDeviceSetActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.WeighingActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.WeighingActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.WeightRecordActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.WeightRecordActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp.BloodPressureActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp.BloodPressureActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BPChartViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ChartViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialListViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MiniAppCommonViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightScaleViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightHistoryViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.BPChartViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.BindMobileViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.ChartViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DeviceSettingViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DialListViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MiniAppCommonViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.WeightHistoryViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.WeightScaleViewModelFactory;
import cn.zalvelio.www.ezonrunning.ui.fragment.DialPickerFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.DialPickerFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class AppInjector implements DeviceComponent {
  /**
   * Holds the module taken from the Builder. It is set once in initialize, nothing here reassigns
   * it, and every provider method below reads it.
   */
  private FragmentViewModelModule component;

  /**
   * Private, so construction goes through Builder.build, which makes sure the module is non-null
   * before initialize copies it.
   */
  private AppInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.module;
  }

  /**
   * Like every injectViewModel overload, this sets the view model and returns the same instance it
   * received; the public inject methods ignore that return value.
   */
  private MiniAppDirectActivity injectViewModel(MiniAppDirectActivity instance) {
    MiniAppDirectActivity_MembersInjector.injectViewModel(instance, getMiniAppDirectViewModel());
    return instance;
  }

  /**
   * Both account logoff screens get their BindMobileViewModel from getAccountLogoffViewModel. Each
   * call reaches the factory again, because this class keeps no view model between calls.
   */
  private AccountLogoffCaptchaFragment injectViewModel(AccountLogoffCaptchaFragment instance) {
    AccountLogoffCaptchaFragment_MembersInjector.injectViewModel(instance, getAccountLogoffViewModel());
    return instance;
  }

  private AccountLogoffFragment injectViewModel(AccountLogoffFragment instance) {
    AccountLogoffFragment_MembersInjector.injectViewModel(instance, getAccountLogoffViewModel());
    return instance;
  }

  private DataDetailActivity injectViewModel(DataDetailActivity instance) {
    DataDetailActivity_MembersInjector.injectViewModel(instance, getDataDetailViewModel());
    return instance;
  }

  private ScaleDeviceSetActivity injectViewModel(ScaleDeviceSetActivity instance) {
    ScaleDeviceSetActivity_MembersInjector.injectViewModel(instance, getScaleDeviceSetViewModel());
    return instance;
  }

  private WeighingActivity injectViewModel(WeighingActivity instance) {
    // WeighingActivity's injector method is named injectWeighingViewModel, not injectViewModel as
    // for the other screens here.
    WeighingActivity_MembersInjector.injectWeighingViewModel(instance, getWeighingViewModel());
    return instance;
  }

  private WeightRecordActivity injectViewModel(WeightRecordActivity instance) {
    WeightRecordActivity_MembersInjector.injectViewModel(instance, getWeightRecordViewModel());
    return instance;
  }

  private BloodPressureActivity injectViewModel(BloodPressureActivity instance) {
    BloodPressureActivity_MembersInjector.injectViewModel(instance, getBloodPressureViewModel());
    return instance;
  }

  /**
   * Returns a BindMobileViewModel built by BindMobileViewModelFactory; it is used by both account
   * logoff screens.
   */
  private BindMobileViewModel getAccountLogoffViewModel() {
    // The module is passed as the factory's first argument and is also the source of the fragment
    // and activity, which are read at the moment of this call rather than when the injector was
    // built.
    return BindMobileViewModelFactory.provideBindMobileViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * DialPickerFragment receives a DialListViewModel.
   */
  private DialPickerFragment injectViewModel(DialPickerFragment instance) {
    DialPickerFragment_MembersInjector.injectViewModel(instance, getScaleHomeViewModel());
    return instance;
  }

  private ChartViewModel getDataDetailViewModel() {
    return ChartViewModelFactory.provideChartViewModel(component, component.getFragment(), component.getActivity());
  }

  private DialListViewModel getScaleHomeViewModel() {
    return DialListViewModelFactory.provideDialListViewModel(component, component.getFragment(), component.getActivity());
  }

  private MiniAppCommonViewModel getMiniAppDirectViewModel() {
    return MiniAppCommonViewModelFactory.provideMiniAppCommonViewModel(component, component.getFragment(), component.getActivity());
  }

  private BPChartViewModel getBloodPressureViewModel() {
    return BPChartViewModelFactory.provideBPChartViewModel(component, component.getFragment(), component.getActivity());
  }

  private DeviceSettingViewModel getScaleDeviceSetViewModel() {
    return DeviceSettingViewModelFactory.provideDeviceSettingViewModel(component, component.getFragment(), component.getActivity());
  }

  private WeightScaleViewModel getWeighingViewModel() {
    return WeightScaleViewModelFactory.provideWeightScaleViewModel(component, component.getFragment(), component.getActivity());
  }

  private WeightHistoryViewModel getWeightRecordViewModel() {
    return WeightHistoryViewModelFactory.provideWeightHistoryViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * Each inject override only dispatches to the private overload for the same declared type, which
   * Java picks at compile time, and adds no other step.
   */
  @Override
  public void inject(MiniAppDirectActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(AccountLogoffCaptchaFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(AccountLogoffFragment fragment) {
    injectViewModel(fragment);
  }

  @Override
  public void inject(DataDetailActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(ScaleDeviceSetActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(WeighingActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(WeightRecordActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(BloodPressureActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(DialPickerFragment fragment) {
    injectViewModel(fragment);
  }

  /**
   * Collects an optional module before the injector is constructed. Its constructor is private, so
   * a Builder can only be had from AppInjector.builder().
   */
  public static final class Builder {
    private FragmentViewModelModule module;

    private Builder() {
    }

    /**
     * Stores a fresh FragmentViewModelModule back into the field when module was never set.
     * Calling build twice on one Builder therefore hands the same module object to both injectors.
     */
    public DeviceComponent build() {
      if (module == null) {
        this.module = new FragmentViewModelModule();
      }
      return new AppInjector( this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module, so an explicit
     * null fails here instead of being replaced by the default in build. Returns this for
     * chaining, as in builder().module(m).build().
     */
    public Builder module(FragmentViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
