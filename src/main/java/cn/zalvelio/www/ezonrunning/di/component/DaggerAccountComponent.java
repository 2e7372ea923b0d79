/*
 * Implements AccountComponent by wiring each inject overload to a static members-injector call,
 * which stores a view model built by a static factory. A Builder supplies the single
 * FragmentViewModelModule and creates a default one when none is set, and the constructor copies
 * it into the component. Each getter asks its factory again on every call, passing the module plus
 * the fragment and activity the module holds at that moment. The component caches no view model,
 * so the factories see whatever fragment and activity the module holds when inject runs.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.grow.MyGrowthActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.grow.MyGrowthActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.grow.MyGrowthDetailsActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.grow.MyGrowthDetailsActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesCalenderFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesCalenderFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesInfoFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesInfoFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderInitFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderInitFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderSetFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderSetFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup.WarmUpListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup.WarmUpListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.AgreeRunChatViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.BestPerformanceViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.BindMobileViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingCellViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.GrowthViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MensesViewModelFactory;
import cn.zalvelio.www.ezonrunning.ui.EmailRegActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginActivityMembersInjector;
import cn.zalvelio.www.ezonrunning.ui.LoginDirectActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginDirectActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.ui.LoginPhoneActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginPhoneActivityMembersInjector;
import cn.zalvelio.www.ezonrunning.ui.EmailRegActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.BestScoreFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailCaptchaFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailCaptchaFragmentInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailInputFragment;
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailInputFragmentInjector;
import cn.zalvelio.www.ezonrunning.ui.fragment.BestScoreFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAccountComponent implements AccountComponent {
  /**
   * Shared by every getter. It is set once from the Builder and never replaced, and it is never
   * null, because build fills in a default and setModule rejects null.
   */
  private FragmentViewModelModule module;

  /**
   * Private, so instances come only from Builder.build.
   */
  private DaggerAccountComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating a component. The returned builder has no module until setModule or
   * build supplies one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only copies the builder's module, and the component keeps no reference to the builder itself.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    module = builder.module;
  }

  /**
   * Each private injectX helper makes one or two members-injector calls and returns the same
   * instance it received. The public inject overloads discard that return value.
   */
  private MyGrowthActivity injectMyGrowthActivity(MyGrowthActivity instance) {
    MyGrowthActivity_MembersInjector.injectViewModel(instance, getGrowthViewModel());
    return instance;
  }

  /**
   * Uses the same GrowthViewModel factory as MyGrowthActivity but makes its own factory call, so
   * this component caches nothing that the two screens share.
   */
  private MyGrowthDetailsActivity injectMyGrowthDetailsActivity(MyGrowthDetailsActivity instance) {
    MyGrowthDetailsActivity_MembersInjector.injectViewModel(instance, getGrowthViewModel());
    return instance;
  }

  private MensesCalenderFragment injectMensesCalenderFragment(MensesCalenderFragment instance) {
    MensesCalenderFragment_MembersInjector.injectMensesViewModel(instance, getMensesViewModel());
    return instance;
  }

  /**
   * Fills two members from two separate factory calls. viewModel gets the SettingCellViewModel
   * and mensesViewModel gets the MensesViewModel.
   */
  private MensesInfoFragment injectMensesInfoFragment(MensesInfoFragment instance) {
    // The SettingCellViewModel is stored first and the MensesViewModel second. Each getter call
    // reads module.getFragment() and module.getActivity() again, so this one injection makes two
    // factory calls.
    MensesInfoFragment_MembersInjector.injectViewModel(instance, getSettingCellViewModel());
    MensesInfoFragment_MembersInjector.injectMensesViewModel(instance, getMensesViewModel());
    return instance;
  }

  private MensesReminderInitFragment injectMensesReminderInitFragment(
      MensesReminderInitFragment instance) {
    MensesReminderInitFragment_MembersInjector.injectViewModel(instance, getSettingCellViewModel());
    return instance;
  }

  private MensesReminderSetFragment injectMensesReminderSetFragment(
      MensesReminderSetFragment instance) {
    // Takes the same single SettingCellViewModel injection as the reminder init fragment, through
    // its own injector class.
    MensesReminderSetFragment_MembersInjector.injectViewModel(instance, getSettingCellViewModel());
    return instance;
  }

  private WarmUpListActivity injectWarmUpListActivity(WarmUpListActivity instance) {
    // WarmUpListActivity is the only target that uses the AgreeRunChatViewModel factory.
    WarmUpListActivity_MembersInjector.injectViewModel(instance, getAgreeRunChatViewModel());
    return instance;
  }

  private EmailRegActivity injectEmailRegActivity(EmailRegActivity instance) {
    // EmailRegActivity and the two email-binding fragments all use getBindMobileViewModel.
    EmailRegActivity_MembersInjector.injectViewModel(instance, getBindMobileViewModel());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The three login activities and BestScoreFragment all use getBestPerformanceViewModel, and
    // each makes its own factory call.
    LoginActivityMembersInjector.injectViewModel(instance, getBestPerformanceViewModel());
    return instance;
  }

  private LoginDirectActivity injectLoginDirectActivity(LoginDirectActivity instance) {
    LoginDirectActivity_MembersInjector.injectViewModel(instance, getBestPerformanceViewModel());
    return instance;
  }

  private LoginPhoneActivity injectLoginPhoneActivity(LoginPhoneActivity instance) {
    LoginPhoneActivityMembersInjector.injectViewModel(instance, getBestPerformanceViewModel());
    return instance;
  }

  private BindEmailCaptchaFragment injectBindEmailCaptchaFragment(
      BindEmailCaptchaFragment instance) {
    BindEmailCaptchaFragmentInjector.injectViewModel(instance, getBindMobileViewModel());
    return instance;
  }

  private BindEmailInputFragment injectBindEmailInputFragment(BindEmailInputFragment instance) {
    BindEmailInputFragmentInjector.injectViewModel(instance, getBindMobileViewModel());
    return instance;
  }

  private BestScoreFragment injectBestScoreFragment(BestScoreFragment instance) {
    BestScoreFragment_MembersInjector.injectViewModel(instance, getBestPerformanceViewModel());
    return instance;
  }

  /**
   * Each getter follows one pattern: it passes the module itself and its current fragment and
   * activity to a static factory method. Nothing is memoized, so two inject calls make two factory
   * calls, and whether they return the same object depends on the factory.
   */
  private BestPerformanceViewModel getBestPerformanceViewModel() {
    return BestPerformanceViewModelFactory.provideBestPerformanceViewModel(
        module, module.getFragment(), module.getActivity());
  }

  private MensesViewModel getMensesViewModel() {
    return MensesViewModelFactory.provideMensesViewModel(module, module.getFragment(), module.getActivity());
  }

  private AgreeRunChatViewModel getAgreeRunChatViewModel() {
    return AgreeRunChatViewModelFactory.provideAgreeRunChatViewModel(module, module.getFragment(), module.getActivity());
  }

  private BindMobileViewModel getBindMobileViewModel() {
    return BindMobileViewModelFactory.provideBindMobileViewModel(module, module.getFragment(), module.getActivity());
  }

  private GrowthViewModel getGrowthViewModel() {
    return GrowthViewModelFactory.provideGrowthViewModel(module, module.getFragment(), module.getActivity());
  }

  /**
   * Provides a SettingCellViewModel. It feeds the injectViewModel member
   * of the menses fragments.
   */
  private SettingCellViewModel getSettingCellViewModel() {
    // Called once each by the reminder init, reminder set and info menses injections.
    return SettingCellViewModelFactory.provideSettingCellViewModel(module, module.getFragment(), module.getActivity());
  }

  /**
   * Each public inject overload only delegates to its private helper, so the member-setting logic
   * for each target type sits in one method.
   */
  @Override
  public void inject(MyGrowthActivity myGrowthActivity) {
    injectMyGrowthActivity(myGrowthActivity);
  }

  @Override
  public void inject(MyGrowthDetailsActivity myGrowthDetailsActivity) {
    injectMyGrowthDetailsActivity(myGrowthDetailsActivity);
  }

  @Override
  public void inject(MensesCalenderFragment mensesCalenderFragment) {
    injectMensesCalenderFragment(mensesCalenderFragment);
  }

  @Override
  public void inject(MensesInfoFragment mensesInfoFragment) {
    injectMensesInfoFragment(mensesInfoFragment);
  }

  @Override
  public void inject(MensesReminderInitFragment mensesReminderInitFragment) {
    injectMensesReminderInitFragment(mensesReminderInitFragment);
  }

  @Override
  public void inject(MensesReminderSetFragment mensesReminderSetFragment) {
    injectMensesReminderSetFragment(mensesReminderSetFragment);
  }

  @Override
  public void inject(WarmUpListActivity instance) {
    injectWarmUpListActivity(instance);
  }

  @Override
  public void inject(EmailRegActivity instance) {
    injectEmailRegActivity(instance);
  }

  @Override
  public void inject(LoginActivity instance) {
    injectLoginActivity(instance);
  }

  @Override
  public void inject(LoginDirectActivity instance) {
    injectLoginDirectActivity(instance);
  }

  @Override
  public void inject(LoginPhoneActivity instance) {
    injectLoginPhoneActivity(instance);
  }

  @Override
  public void inject(BindEmailCaptchaFragment instance) {
    injectBindEmailCaptchaFragment(instance);
  }

  @Override
  public void inject(BindEmailInputFragment instance) {
    injectBindEmailInputFragment(instance);
  }

  @Override
  public void inject(BestScoreFragment instance) {
    injectBestScoreFragment(instance);
  }

  /**
   * Collects an optional module before building. A Builder is obtained only through
   * DaggerAccountComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until setModule or build assigns it.
     */
    private FragmentViewModelModule module;

    private Builder() {
    }

    /**
     * If no module was set, build stores a default FragmentViewModelModule in the builder itself.
     * Calling build twice on one builder therefore gives two components that share the same module
     * object.
     */
    public AccountComponent build() {
      if (module == null) {
        this.module = new FragmentViewModelModule();
      }
      // The constructor reads this builder's module, which is non-null at this point.
      return new DaggerAccountComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull, which throws a NullPointerException, and
     * returns this builder so calls can be chained.
     */
    public Builder setModule(FragmentViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
