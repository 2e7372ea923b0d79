/*
 * Supplies a MainViewModel from CommonViewModelModule's provideMainViewModel, fed with the
 * module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final CommonViewModelModule module;

  public MainViewModelFactory(CommonViewModelModule module) {
    this.module = module;
  }

  public static MainViewModel provideMainViewModel(CommonViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideMainViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MainViewModel get() {
    // No caching here: each get asks the module for fragment, activity and view model again.
    return provideMainViewModel(module, module.getFragment(), module.getActivity());
  }
}
