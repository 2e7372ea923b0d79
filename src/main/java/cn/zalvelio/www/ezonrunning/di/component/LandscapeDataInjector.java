/*
 * Gives LandscapeStepHrDataActivity and DailyDataFragment a DayDataViewModel for
 * LandscapeInjector. Both injections go through getLandscapeViewModel, which calls
 * DayDataViewModelFactory with the single FragmentHostModule and that module's current fragment
 * and activity. The module comes from the Builder, which creates a new FragmentHostModule if none
 * was given.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.DailyDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.DailyDataFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DayDataViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentHostModule;

import dagger.internal.Preconditions;

public final class LandscapeDataInjector implements LandscapeInjector {
  private FragmentHostModule component;

  private LandscapeDataInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.module;
  }

  private LandscapeStepHrDataActivity injectViewModel(LandscapeStepHrDataActivity instance) {
    LandscapeStepHrDataActivity_MembersInjector.injectViewModel(instance, getLandscapeViewModel());
    return instance;
  }

  private DailyDataFragment injectViewModel(DailyDataFragment instance) {
    DailyDataFragment_MembersInjector.injectViewModel(instance, getLandscapeViewModel());
    return instance;
  }

  /**
   * Called once for each injection, so the activity and the fragment each make their own factory
   * call. Any sharing of one instance would have to come from the factory or the module, not from
   * this class.
   */
  private DayDataViewModel getLandscapeViewModel() {
    return DayDataViewModelFactory.provideDayDataViewModel(component, component.getFragment(), component.getActivity());
  }

  @Override
  public void inject(LandscapeStepHrDataActivity activity) {
    injectViewModel(activity);
  }

  @Override
  public void inject(DailyDataFragment fragment) {
    injectViewModel(fragment);
  }

  public static final class Builder {
    private FragmentHostModule module;

    private Builder() {
    }

    public LandscapeInjector build() {
      if (module == null) {
        this.module = new FragmentHostModule();
      }
      return new LandscapeDataInjector( this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull, and must be called before build for the
     * given module to be used.
     */
    public Builder module(FragmentHostModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
