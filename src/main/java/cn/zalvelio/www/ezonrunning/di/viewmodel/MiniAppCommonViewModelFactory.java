/*
 * Dagger provider for MiniAppCommonViewModel. get() takes the fragment and activity from a
 * FragmentViewModelModule, and the static method gets the instance from that module's
 * provideStatisticsViewModel, rejecting null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MiniAppCommonViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiniAppCommonViewModelFactory implements Factory<MiniAppCommonViewModel> {
  /**
   * Reused for every get() call as both the host source and the view-model builder.
   */
  private final FragmentViewModelModule module;

  public MiniAppCommonViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static MiniAppCommonViewModel provideMiniAppCommonViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null return throws NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(module.provideStatisticsViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MiniAppCommonViewModel get() {
    // Nothing is cached; the module is consulted for the fragment and activity each time.
    return provideMiniAppCommonViewModel(module, module.getFragment(), module.getActivity());
  }
}
