/*
 * Fills RunSportItemFragment's view model field with a RunSportViewModel. The builder must receive
 * a SportViewModelModule. inject() then asks RunSportViewModelFactory for a view model, passing
 * the module and the fragment from its getRunFragment(). Each injection makes its own factory
 * call.
 */
package cn.zalvelio.www.ezonrunning.di.component.sport;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.RunSportViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SportViewModelModule;

import dagger.internal.Preconditions;

/**
 * Injects the RunSportViewModel of the fragment held by a SportViewModelModule.
 */
public final class ViewComponent {
  private SportViewModelModule module;

  private ViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private RunSportItemFragment injectRunSportItemFragment(RunSportItemFragment instance) {
    RunSportItemFragment_MembersInjector.injectViewModel(instance, runSportViewModel());
    return instance;
  }

  private RunSportViewModel runSportViewModel() {
    // Uses getRunFragment() instead of a fragment and activity pair, so no activity reaches the
    // factory.
    return RunSportViewModelFactory.provideRunSportViewModel(module, module.getRunFragment());
  }

  public void inject(RunSportItemFragment instance) {
    injectRunSportItemFragment(instance);
  }

  public static final class Builder {
    private SportViewModelModule module;

    private Builder() {
    }

    public Builder module(SportViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * No default exists, so skipping module() makes build() throw IllegalStateException with the
     * module's class name.
     */
    public ViewComponent build() {
      if (module == null) {
        throw new IllegalStateException(SportViewModelModule.class.getCanonicalName() + " must be set");
      }
      return new ViewComponent(this);
    }
  }
}
