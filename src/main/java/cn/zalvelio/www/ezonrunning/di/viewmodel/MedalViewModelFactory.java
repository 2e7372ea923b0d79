/*
 * Builds a MedalViewModel from a MedalViewModelModule together with the module's fragment and a
 * MedalRepository, the last two fetched through FragmentFactory and MedalRepositoryFactory.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.repository.MedalRepository;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedalViewModelFactory implements Factory<MedalViewModel> {
  private final MedalViewModelModule module;

  public MedalViewModelFactory(MedalViewModelModule module) {
    this.module = module;
  }

  public static MedalViewModel provideMedalViewModel(MedalViewModelModule module, Fragment fragment,
      MedalRepository medalRepo) {
    // The view model itself is null-checked too, so get returns non-null or throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideMedalViewModel(fragment, medalRepo), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MedalViewModel get() {
    // Fragment and repository are each null-checked by their own factories before this call, and
    // both are requested from the module on every get.
    return provideMedalViewModel(module, FragmentFactory.provideFragment(module), MedalRepositoryFactory.provideMedalRepository(module));
  }
}
