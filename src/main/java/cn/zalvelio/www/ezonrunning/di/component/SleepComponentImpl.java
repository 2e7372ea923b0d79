/*
 * Injects a SleepViewModel into four sleep screens: two fragments and two activities. The Builder
 * takes an optional FragmentViewModelModule and creates one when none is given. That module is the
 * only state the component holds. Each inject overload goes through a private helper, which asks
 * SleepViewModelFactory for a view model built from the module's fragment and activity, then
 * writes it into the target.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SingleSleepFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SingleSleepFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SingleSleepSummaryFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SingleSleepSummaryFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepSummaryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepSummaryActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SleepViewModelFactory;

import dagger.internal.Preconditions;

public final class SleepComponentImpl implements SleepComponent {
  /**
   * Holds the FragmentViewModelModule; it is set once from the builder and is not null after
   * build().
   */
  private FragmentViewModelModule component;

  private SleepComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.component;
  }

  private SingleSleepFragment injectSingleSleepFragment(SingleSleepFragment instance) {
    SingleSleepFragment_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  private SingleSleepSummaryFragment injectSingleSleepSummaryFragment(
      SingleSleepSummaryFragment instance) {
    SingleSleepSummaryFragment_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  private SleepSummaryActivity injectSleepSummaryActivity(SleepSummaryActivity instance) {
    SleepSummaryActivity_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  private SleepViewActivity injectSleepViewActivity(SleepViewActivity instance) {
    SleepViewActivity_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  /**
   * All four targets come through here, and each injection is a separate provideSleep call. The
   * fragment and activity are taken from the module at the time of the call.
   */
  private SleepViewModel viewModel() {
    return SleepViewModelFactory.provideSleep(component, component.getFragment(), component.getActivity());
  }

  @Override
  public void inject(SingleSleepFragment fragment) {
    injectSingleSleepFragment(fragment);
  }

  @Override
  public void inject(SingleSleepSummaryFragment fragment) {
    injectSingleSleepSummaryFragment(fragment);
  }

  @Override
  public void inject(SleepSummaryActivity activity) {
    injectSleepSummaryActivity(activity);
  }

  /**
   * Like the other overloads, this one relies only on the helper writing into the argument; the
   * returned instance is ignored.
   */
  @Override
  public void inject(SleepViewActivity activity) {
    injectSleepViewActivity(activity);
  }

  public static final class Builder {
    private FragmentViewModelModule component;

    private Builder() {
    }

    /**
     * checkNotNull throws on null, leaving any earlier module in place; a non-null argument
     * replaces it.
     */
    public Builder setComponent(FragmentViewModelModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Supplies a new FragmentViewModelModule when no module was set, so viewModel never
     * dereferences null.
     */
    public SleepComponent build() {
      if (component == null) {
        this.component = new FragmentViewModelModule();
      }
      return new SleepComponentImpl(this);
    }
  }
}
