/*
 * Fills the view model field of SummaryActivity and SummaryItemFragment. The builder supplies a
 * DeviceViewModelModule, or makes a default one when none was given, and the constructor copies it
 * into the only field. Both inject paths end in intValueViewModel(), which makes a new call to
 * IntValueViewModelFactory each time, passing the module with its fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryItemFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryItemFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DeviceViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.IntValueViewModelFactory;

import dagger.internal.Preconditions;

/**
 * Implements SummaryComponent: both summary screens receive an IntValueViewModel from one DeviceViewModelModule.
 */
public final class SummaryComponentImpl implements SummaryComponent {
  private DeviceViewModelModule module;

  private SummaryComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private SummaryActivity injectSummaryActivity(SummaryActivity instance) {
    SummaryActivity_MembersInjector.injectViewModel(instance, intValueViewModel());
    return instance;
  }

  private SummaryItemFragment injectSummaryItemFragment(SummaryItemFragment instance) {
    SummaryItemFragment_MembersInjector.injectViewModel(instance, intValueViewModel());
    return instance;
  }

  /**
   * Nothing is cached here, so the activity and each fragment instance each cause a separate
   * factory call. Whether they end up sharing one view model depends on the factory.
   */
  private IntValueViewModel intValueViewModel() {
    return IntValueViewModelFactory.provideIntValueViewModel(module, module.getFragment(), module.getActivity());
  }

  @Override
  public void inject(SummaryActivity instance) {
    injectSummaryActivity(instance);
  }

  @Override
  public void inject(SummaryItemFragment instance) {
    injectSummaryItemFragment(instance);
  }

  public static final class Builder {
    private DeviceViewModelModule module;

    private Builder() {
    }

    /**
     * checkNotNull rejects null with a NullPointerException. To get the default module, leave this
     * setter uncalled.
     */
    public Builder deviceViewModelModule(DeviceViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The default module is stored back into the builder, so a second build() on the same builder
     * reuses it instead of creating another.
     */
    public SummaryComponent build() {
      if (module == null) {
        this.module = new DeviceViewModelModule();
      }
      return new SummaryComponentImpl(this);
    }
  }
}
