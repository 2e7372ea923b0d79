/*
 * Fills view-model fields on the main activity, the person-info and third-party screens, three
 * main fragments and a user-center helper, using one CommonViewModelModule for all of them. Each
 * public inject overload forwards to a private injectMembers overload, which calls static setters
 * with values from four accessors. Each accessor calls a factory's static provide method with the
 * module and its getFragment() and getActivity() results, and keeps nothing. The module is copied
 * from the builder once, and build() supplies a default when none was set, so it is never null
 * after construction.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.HomeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.HomeFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.UserCenterHelper;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.UserCenterHelper_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.UserInfoViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.UserDefinedPlanViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MainViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MensesViewModelFactory;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity;
import cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivity;
import cn.zalvelio.www.ezonrunning.ui.MainActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivityInjector;
import cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivityInjector;

import dagger.internal.Preconditions;

public final class MainComponentImpl implements MainComponent {
  /**
   * Read by all four accessors on every call, at injection time.
   */
  private CommonViewModelModule mainModule;

  /**
   * Private, so instances only come from Builder.build().
   */
  private MainComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies only the reference; the same builder can pass this module to further components.
   */
  private void initialize(final Builder builder) {
    this.mainModule = builder.mainModule;
  }

  /**
   * Each inject overload hands its target to the injectMembers overload of the same static type
   * and drops the returned instance.
   */
  @Override
  public void inject(HomeFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(RunDataFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(FindFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(MainActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(PersonInfoActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(ThirdPartyApplicationActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(UserCenterHelper target) {
    injectMembers(target);
  }

  /**
   * HomeFragment gets three view models from three separate factory calls, made in the order plan,
   * main, menses.
   */
  private HomeFragment injectMembers(HomeFragment instance) {
    HomeFragment_MembersInjector.injectUserDefinedPlanViewModel(instance, userDefinedPlanViewModel());
    HomeFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
    HomeFragment_MembersInjector.injectMensesViewModel(instance, mensesViewModel());
    return instance;
  }

  private RunDataFragment injectMembers(RunDataFragment instance) {
    RunDataFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
    return instance;
  }

  private FindFragment injectMembers(FindFragment instance) {
    FindFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
    return instance;
  }

  /**
   * The setter named for the device view model receives the MensesViewModel, and the one named for
   * the user view model receives the UserInfoViewModel.
   */
  private MainActivity injectMembers(MainActivity instance) {
    MainActivity_MembersInjector.injectAppViewModel(instance, mainViewModel());
    MainActivity_MembersInjector.injectUserViewModel(instance, personInfoViewModel());
    MainActivity_MembersInjector.injectDeviceViewModel(instance, mensesViewModel());
    return instance;
  }

  private PersonInfoActivity injectMembers(PersonInfoActivity instance) {
    PersonInfoActivityInjector.injectViewModel(instance, personInfoViewModel());
    return instance;
  }

  private ThirdPartyApplicationActivity injectMembers(
      ThirdPartyApplicationActivity instance) {
    ThirdPartyApplicationActivityInjector.injectViewModel(instance, personInfoViewModel());
    return instance;
  }

  /**
   * Sets the main model first, then the user-info model, each from its own factory call.
   */
  private UserCenterHelper injectMembers(UserCenterHelper instance) {
    UserCenterHelper_MembersInjector.injectMainViewModel(instance, mainViewModel());
    UserCenterHelper_MembersInjector.injectPersonInfoViewModel(instance, personInfoViewModel());
    return instance;
  }

  /**
   * The accessor named for user-defined plans returns a UserDefinedPlanViewModel. Only HomeFragment
   * uses it.
   */
  private UserDefinedPlanViewModel userDefinedPlanViewModel() {
    return UserDefinedPlanViewModelFactory.provideUserDefinedPlanViewModel(mainModule, mainModule.getFragment(), mainModule.getActivity());
  }

  /**
   * Used by HomeFragment, RunDataFragment, FindFragment, MainActivity and UserCenterHelper; each
   * injection makes its own factory call.
   */
  private MainViewModel mainViewModel() {
    return MainViewModelFactory.provideMainViewModel(mainModule, mainModule.getFragment(), mainModule.getActivity());
  }

  private MensesViewModel mensesViewModel() {
    return MensesViewModelFactory.provideMensesViewModel(mainModule, mainModule.getFragment(), mainModule.getActivity());
  }

  /**
   * Returns a UserInfoViewModel under the name personInfoViewModel and feeds MainActivity,
   * PersonInfoActivity, ThirdPartyApplicationActivity and UserCenterHelper.
   */
  private UserInfoViewModel personInfoViewModel() {
    return UserInfoViewModelFactory.provideUserInfoViewModel(mainModule, mainModule.getFragment(), mainModule.getActivity());
  }

  public static final class Builder {
    private CommonViewModelModule mainModule;

    private Builder() {
    }

    /**
     * When no module was set, a new CommonViewModelModule is stored back on the builder, so later
     * build() calls on the same builder share it.
     */
    public MainComponent build() {
      if (mainModule == null) {
        this.mainModule = new CommonViewModelModule();
      }
      return new MainComponentImpl(this);
    }

    /**
     * Rejects null with a NullPointerException from Preconditions.checkNotNull and returns the
     * builder for chaining; a later call replaces the earlier module.
     */
    public Builder setMainModule(CommonViewModelModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
