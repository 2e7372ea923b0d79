/*
 * Fills the view model field of the sport activity and of three sport fragments with a
 * SportViewModel. A builder collects a DataViewModelModule, or creates a default one, and the
 * private constructor copies it into the single field. Each public inject call goes to a private
 * helper that asks SportViewModelFactory for a view model, passing the module with that module's
 * fragment and activity. Nothing is cached, so every injection makes its own factory call.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportAnalyzeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportAnalyzeFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportDataFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportLogFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportLogFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SportViewModelFactory;
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivityMembersInjector;

import dagger.internal.Preconditions;

/**
 * Implements SportComponent: the sport screens receive a SportViewModel from one DataViewModelModule.
 */
public final class FragmentComponent implements SportComponent {
  /**
   * Set once during construction and never reassigned. build() guarantees it is non-null, so
   * sportViewModel() calls its getters without a check.
   */
  private DataViewModelModule module;

  private FragmentComponent(FragmentComponentBuilder builder) {
    initialize(builder);
  }

  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  private void initialize(final FragmentComponentBuilder builder) {
    this.module = builder.module;
  }

  private SportActivity injectSportActivity(SportActivity instance) {
    SportActivityMembersInjector.injectViewModel(instance, sportViewModel());
    return instance;
  }

  /**
   * The analyze and log fragments use an injector method named injectModel, while the other two
   * use injectViewModel. Each helper makes exactly one factory call and returns the instance it
   * received.
   */
  private SportAnalyzeFragment injectSportAnalyzeFragment(SportAnalyzeFragment instance) {
    SportAnalyzeFragment_MembersInjector.injectModel(instance, sportViewModel());
    return instance;
  }

  private SportDataFragment injectSportDataFragment(SportDataFragment instance) {
    SportDataFragment_MembersInjector.injectViewModel(instance, sportViewModel());
    return instance;
  }

  private SportLogFragment injectSportLogFragment(SportLogFragment instance) {
    SportLogFragment_MembersInjector.injectModel(instance, sportViewModel());
    return instance;
  }

  /**
   * The module's fragment and activity are read at call time, so if the module's values change
   * between injections, later injections see the new values.
   */
  private SportViewModel sportViewModel() {
    return SportViewModelFactory.provideSportViewModel(module, module.getFragment(), module.getActivity());
  }

  @Override
  public void inject(SportActivity instance) {
    injectSportActivity(instance);
  }

  @Override
  public void inject(SportAnalyzeFragment instance) {
    injectSportAnalyzeFragment(instance);
  }

  @Override
  public void inject(SportDataFragment instance) {
    injectSportDataFragment(instance);
  }

  @Override
  public void inject(SportLogFragment instance) {
    injectSportLogFragment(instance);
  }

  public static final class FragmentComponentBuilder {
    private DataViewModelModule module;

    private FragmentComponentBuilder() {
    }

    public FragmentComponentBuilder dataViewModelModule(DataViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Has the same effect as dataViewModelModule(), and whichever setter runs last wins.
     * checkNotNull throws NullPointerException on null.
     */
    public FragmentComponentBuilder module(DataViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SportComponent build() {
      if (module == null) {
        this.module = new DataViewModelModule();
      }
      return new FragmentComponent(this);
    }
  }
}
