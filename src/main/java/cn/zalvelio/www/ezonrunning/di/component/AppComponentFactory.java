/*
 * Wires the VIP screens' dependencies. Builder collects a TertiaryViewModelModule, and build
 * creates one if none was given. Each inject call routes to a private helper that hands the screen
 * a PayViewModel through its members injector. The module is the only state and stays fixed after
 * construction. Every injection asks PayViewModelFactory again, passing the module with its
 * current fragment and activity, so nothing is cached in this class.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipBuyActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipBuyActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipPrivilegeAvtivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipPrivilegeAvtivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.PayViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TertiaryViewModelModule;

import dagger.internal.Preconditions;

/**
 * Implements UserVipComponent: the VIP screens receive a PayViewModel from one TertiaryViewModelModule.
 */
public final class AppComponentFactory implements UserVipComponent {
  private TertiaryViewModelModule module;

  private AppComponentFactory(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the builder's module once, so later calls on the same builder do not change a component
   * already built.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private UserVipActivity injectUserVipActivity(UserVipActivity instance) {
    UserVipActivity_MembersInjector.injectUserVipModel(instance, payViewModel());
    return instance;
  }

  private UserVipBuyActivity injectUserVipBuyActivity(UserVipBuyActivity instance) {
    UserVipBuyActivity_MembersInjector.injectUserVipModel(instance, payViewModel());
    return instance;
  }

  private UserVipPrivilegeAvtivity injectUserVipPrivilegeAvtivity(UserVipPrivilegeAvtivity instance) {
    UserVipPrivilegeAvtivity_MembersInjector.injectUserVipModel(instance, payViewModel());
    return instance;
  }

  private PayViewModel payViewModel() {
    return PayViewModelFactory.providePayViewModel(module, module.getFragment(), module.getActivity());
  }

  @Override
  public void inject(UserVipActivity instance) {
    injectUserVipActivity(instance);
  }

  @Override
  public void inject(UserVipBuyActivity instance) {
    injectUserVipBuyActivity(instance);
  }

  @Override
  public void inject(UserVipPrivilegeAvtivity instance) {
    injectUserVipPrivilegeAvtivity(instance);
  }

  public static final class Builder {
    private TertiaryViewModelModule module;

    private Builder() {
    }

    public Builder tertiaryViewModelModule(TertiaryViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Does the same as tertiaryViewModelModule, and whichever of the two runs last wins. A null
     * argument makes checkNotNull throw NullPointerException instead of being stored.
     */
    public Builder module(TertiaryViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public UserVipComponent build() {
      // Without a module from the builder, a default one is made here, so payViewModel never sees
      // a null module.
      if (module == null) {
        this.module = new TertiaryViewModelModule();
      }
      return new AppComponentFactory(this);
    }
  }
}
