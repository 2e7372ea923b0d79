/*
 * Supplies the MedalRepository created by MedalViewModelModule's provideMedalRepository;
 * MedalViewModelFactory uses the static method when it builds a MedalViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import cn.zalvelio.www.ezonrunning.archmvvm.repository.MedalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedalRepositoryFactory implements Factory<MedalRepository> {
  private final MedalViewModelModule module;

  public MedalRepositoryFactory(MedalViewModelModule module) {
    this.module = module;
  }

  public static MedalRepository provideMedalRepository(MedalViewModelModule module) {
    // A null repository throws NullPointerException here, so a MedalViewModel never receives null
    // from this path.
    return Preconditions.checkNotNull(module.provideMedalRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MedalRepository get() {
    return provideMedalRepository(module);
  }
}
