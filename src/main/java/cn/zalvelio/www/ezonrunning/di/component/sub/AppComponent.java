/*
 * Serves the race and marathon pages with view models built from one SubViewModelModule.
 * MarathonAnimationActivity receives a RaceCalendarViewModel. The MarathonCal, MarathonList,
 * EzonClass, Mall and Race fragments all receive a RaceRegistrationViewModel. Besides the six
 * inject methods, two public accessors hand out the same view model types to callers that are not
 * injected. Every path makes a new factory call with the module, its fragment and its activity,
 * and nothing is cached between calls.
 */
package cn.zalvelio.www.ezonrunning.di.component.sub;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.EzonClassFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.EzonClassFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.MallFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.MallFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RaceFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RaceFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonAnimationActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonAnimationActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonCalFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonCalFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonListFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.RaceRegistrationViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.RaceCalendarViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule;

import dagger.internal.Preconditions;

/**
 * Race and marathon pages: view models from one SubViewModelModule, injected or handed out.
 */
public final class AppComponent {
  /**
   * Set from the builder at construction and never reassigned. build() ensures it is non-null.
   */
  private SubViewModelModule module;

  private AppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private MarathonAnimationActivity injectMarathonAnimationActivity(MarathonAnimationActivity instance) {
    MarathonAnimationActivity_MembersInjector.injectViewModel(instance, getRaceCalendarViewModel());
    return instance;
  }

  private MarathonCalFragment injectMarathonCalFragment(MarathonCalFragment instance) {
    MarathonCalFragment_MembersInjector.injectViewModel(instance, getRaceRegistrationViewModel());
    return instance;
  }

  /**
   * MarathonListFragment gets this view model through its parent view model injector method. Its
   * factory call is still separate from MarathonCalFragment's.
   */
  private MarathonListFragment injectMarathonListFragment(MarathonListFragment instance) {
    MarathonListFragment_MembersInjector.injectParentViewModel(instance, getRaceRegistrationViewModel());
    return instance;
  }

  private EzonClassFragment injectEzonClassFragment(EzonClassFragment instance) {
    EzonClassFragment_MembersInjector.injectSubViewModel(instance, getRaceRegistrationViewModel());
    return instance;
  }

  private MallFragment injectMallFragment(MallFragment instance) {
    MallFragment_MembersInjector.injectSubViewModel(instance, getRaceRegistrationViewModel());
    return instance;
  }

  private RaceFragment injectRaceFragment(RaceFragment instance) {
    RaceFragment_MembersInjector.injectSubViewModel(instance, getRaceRegistrationViewModel());
    return instance;
  }

  /**
   * Private source of the registration view model, used by five inject paths and by
   * raceRegistrationViewModel(). Each call reads the module's fragment and activity again.
   */
  private RaceRegistrationViewModel getRaceRegistrationViewModel() {
    return RaceRegistrationViewModelFactory.provideRaceRegistrationViewModel(module, module.getFragment(), module.getActivity());
  }

  private RaceCalendarViewModel getRaceCalendarViewModel() {
    return RaceCalendarViewModelFactory.provideRaceCalendarViewModel(module, module.getFragment(), module.getActivity());
  }

  public RaceRegistrationViewModel raceRegistrationViewModel() {
    return getRaceRegistrationViewModel();
  }

  /**
   * The accessor named for marathon races returns the RaceCalendarViewModel, the same type
   * MarathonAnimationActivity receives. Like raceRegistrationViewModel(), it calls the factory
   * anew each time.
   */
  public RaceCalendarViewModel marathonRaceViewModel() {
    return getRaceCalendarViewModel();
  }

  public void inject(MarathonAnimationActivity instance) {
    injectMarathonAnimationActivity(instance);
  }

  public void inject(MarathonCalFragment instance) {
    injectMarathonCalFragment(instance);
  }

  public void inject(MarathonListFragment instance) {
    injectMarathonListFragment(instance);
  }

  public void inject(EzonClassFragment instance) {
    injectEzonClassFragment(instance);
  }

  public void inject(MallFragment instance) {
    injectMallFragment(instance);
  }

  public void inject(RaceFragment instance) {
    injectRaceFragment(instance);
  }

  public static final class Builder {
    private SubViewModelModule module;

    private Builder() {
    }

    /**
     * checkNotNull rejects null with a NullPointerException. To get the default module, leave this
     * setter uncalled.
     */
    public Builder subViewModelModule(SubViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The default module is created here and kept in the builder, so building twice from one
     * builder gives two components that share one module.
     */
    public AppComponent build() {
      if (module == null) {
        this.module = new SubViewModelModule();
      }
      return new AppComponent(this);
    }
  }
}
