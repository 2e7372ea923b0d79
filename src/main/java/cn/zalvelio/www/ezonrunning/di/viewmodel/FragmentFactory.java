/*
 * Supplies the Fragment held by a MedalViewModelModule; MedalViewModelFactory calls the static
 * method to get the fragment for a MedalViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentFactory implements Factory<Fragment> {
  private final MedalViewModelModule module;

  public FragmentFactory(MedalViewModelModule module) {
    this.module = module;
  }

  public static Fragment provideFragment(MedalViewModelModule module) {
    // A module holding no fragment fails here with NullPointerException rather than passing null
    // on.
    return Preconditions.checkNotNull(module.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public Fragment get() {
    return provideFragment(module);
  }
}
