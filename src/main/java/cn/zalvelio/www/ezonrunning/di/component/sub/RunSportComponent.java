/*
 * Builds a component around one SportViewModelModule and, on each getViewModel call, asks
 * RunSportViewModelFactory for a RunSportViewModel made from that module and its run fragment; the
 * Builder must receive the module before build succeeds.
 */
package cn.zalvelio.www.ezonrunning.di.component.sub;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.RunSportViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SportViewModelModule;

import dagger.internal.Preconditions;

/**
 * Hands out the RunSportViewModel of the fragment held by a SportViewModelModule.
 */
public final class RunSportComponent {
  /**
   * Copied from the builder during construction and never null once build has returned.
   */
  private SportViewModelModule module;

  private RunSportComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private RunSportViewModel runSportViewModel() {
    // Nothing is cached here, so each call goes back to the factory with whatever run fragment the
    // module holds at that moment.
    return RunSportViewModelFactory.provideRunSportViewModel(module, module.getRunFragment());
  }

  public RunSportViewModel getViewModel() {
    return runSportViewModel();
  }

  public static final class Builder {
    private SportViewModelModule module;

    private Builder() {
    }

    public Builder setModule(SportViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public RunSportComponent build() {
      // setModule already rejects null, so this fires only when setModule was never called.
      if (module == null) {
        throw new IllegalStateException(SportViewModelModule.class.getCanonicalName() + " must be set");
      }
      return new RunSportComponent(this);
    }
  }
}
