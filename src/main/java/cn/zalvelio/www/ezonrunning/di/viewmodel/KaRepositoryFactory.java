package cn.zalvelio.www.ezonrunning.di.viewmodel;

import cn.zalvelio.www.ezonrunning.archmvvm.repository.MedalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KaRepositoryFactory implements Factory<MedalRepository> {
  private final MedalViewModelModule module;

  public KaRepositoryFactory(MedalViewModelModule module) {
    this.module = module;
  }

  public static MedalRepository provideKaRepository(MedalViewModelModule module) {
    return Preconditions.checkNotNull(module.provideMedalRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MedalRepository get() {
    return provideKaRepository(module);
  }
}
