/*
 * Injects an IndicatorViewModel into EzonSystemAxisActivity for EzonSystemComponent, using one
 * ActivityHostModule that is either set through the Builder or created by default. Unlike the
 * sibling injectors, this factory receives the module and an activity from
 * ActivityFactory.provideActivity, with no fragment.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.ActivityFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.ActivityHostModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.IndicatorViewModelFactory;

import dagger.internal.Preconditions;

public final class EzonSystemInjector implements EzonSystemComponent {
  private ActivityHostModule component;

  private EzonSystemInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.module;
  }

  private EzonSystemAxisActivity injectViewModel(EzonSystemAxisActivity instance) {
    // The activity's injector method is injectEzonSystemViewModel, not injectViewModel.
    EzonSystemAxisActivity_MembersInjector.injectEzonSystemViewModel(instance, getEzonSystemViewModel());
    return instance;
  }

  private IndicatorViewModel getEzonSystemViewModel() {
    return IndicatorViewModelFactory.provideIndicatorViewModel(component, ActivityFactory.provideActivity(component));
  }

  @Override
  public void inject(EzonSystemAxisActivity activity) {
    injectViewModel(activity);
  }

  public static final class Builder {
    private ActivityHostModule module;

    private Builder() {
    }

    public EzonSystemComponent build() {
      if (module == null) {
        this.module = new ActivityHostModule();
      }
      return new EzonSystemInjector( this);
    }

    /**
     * A null module throws NullPointerException here; leaving the module unset makes build create
     * a new ActivityHostModule.
     */
    public Builder module(ActivityHostModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
