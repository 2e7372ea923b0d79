/*
 * Injects a MedalViewModel into the medal list fragment and the medal sub-list fragment. A module
 * must be handed to the Builder before build(). Each injection builds a new view model through
 * factories that take a fragment and a medal repository, both derived from that module.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalListFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalSubListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalSubListFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MedalRepositoryFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MedalViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MedalViewModelModule;

import dagger.internal.Preconditions;

public final class MedalComponentImpl implements MedalComponent {
  /**
   * Holds the module. build() refuses to run without one, so this field is never null.
   */
  private MedalViewModelModule component;

  private MedalComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.component;
  }

  private MedalListFragment injectMedalListFragment(MedalListFragment instance) {
    MedalListFragment_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  private MedalSubListFragment injectMedalSubListFragment(MedalSubListFragment instance) {
    MedalSubListFragment_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  /**
   * Unlike the other components here, the fragment and the repository come from their own
   * factories, which are given the module. They are not read through module getters. All three
   * factories run again on every injection.
   */
  private MedalViewModel viewModel() {
    return MedalViewModelFactory.provideMedalViewModel(component, FragmentFactory.provideFragment(component), MedalRepositoryFactory.provideMedalRepository(component));
  }

  @Override
  public void inject(MedalListFragment fragment) {
    injectMedalListFragment(fragment);
  }

  @Override
  public void inject(MedalSubListFragment fragment) {
    injectMedalSubListFragment(fragment);
  }

  public static final class Builder {
    private MedalViewModelModule component;

    private Builder() {
    }

    public Builder setComponent(MedalViewModelModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Unlike the other builders in this package, this one has no default module. It throws
     * IllegalStateException, naming the module class, when setComponent was never called.
     */
    public MedalComponent build() {
      if (component == null) {
        throw new IllegalStateException(MedalViewModelModule.class.getCanonicalName() + " must be set");
      }
      return new MedalComponentImpl(this);
    }
  }
}
