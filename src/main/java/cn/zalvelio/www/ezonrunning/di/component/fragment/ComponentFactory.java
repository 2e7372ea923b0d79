/*
 * Fills the view model field of AllSportDataFragment and AllSportFragment with a
 * SportDataViewModel. The builder requires a viewmodel2 DataViewModelModule, and build() fails
 * without one. Both inject methods go through sportDataViewModel(), which passes the module and
 * its fragment to SportDataViewModelFactory on every call. No activity is passed, and the class
 * implements no interface.
 */
package cn.zalvelio.www.ezonrunning.di.component.fragment;

import cn.zalvelio.www.ezonrunning.archit.ui.AllSportFragment;
import cn.zalvelio.www.ezonrunning.archit.ui.AllSportFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.AllSportDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.AllSportDataFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SportDataViewModelFactory;

import dagger.internal.Preconditions;

/**
 * Injects the SportDataViewModel of the fragment held by a viewmodel2 DataViewModelModule.
 */
public final class ComponentFactory {
  private DataViewModelModule module;

  private ComponentFactory(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private AllSportDataFragment injectAllSportDataFragment(AllSportDataFragment instance) {
    AllSportDataFragment_MembersInjector.injectSubViewModel(instance, sportDataViewModel());
    return instance;
  }

  private AllSportFragment injectAllSportFragment(AllSportFragment instance) {
    AllSportFragment_MembersInjector.injectViewModel(instance, sportDataViewModel());
    return instance;
  }

  /**
   * Only the module's fragment is read. Each injection makes a new factory call, and nothing is
   * stored between calls.
   */
  private SportDataViewModel sportDataViewModel() {
    return SportDataViewModelFactory.provideSportDataViewModel(module, module.getFragment());
  }

  public void inject(AllSportDataFragment instance) {
    injectAllSportDataFragment(instance);
  }

  public void inject(AllSportFragment instance) {
    injectAllSportFragment(instance);
  }

  public static final class Builder {
    private DataViewModelModule module;

    private Builder() {
    }

    public Builder module(DataViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * There is no default module here. If module() was never called, build() throws
     * IllegalStateException naming the module's class.
     */
    public ComponentFactory build() {
      if (module == null) {
        throw new IllegalStateException(DataViewModelModule.class.getCanonicalName() + " must be set");
      }
      return new ComponentFactory(this);
    }
  }
}
