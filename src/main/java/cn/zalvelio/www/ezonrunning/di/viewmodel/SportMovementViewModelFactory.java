/*
 * Supplies a SportMovementViewModel by calling DataViewModelModule's provideDataViewModel with the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportMovementViewModelFactory implements Factory<SportMovementViewModel> {
  private final DataViewModelModule module;

  public SportMovementViewModelFactory(DataViewModelModule module) {
    this.module = module;
  }

  public static SportMovementViewModel provideSportMovementViewModel(DataViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null from the module stops here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideDataViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SportMovementViewModel get() {
    // No caching in this factory: every get repeats the module lookups, leaving any sharing of
    // instances to the module.
    return provideSportMovementViewModel(module, module.getFragment(), module.getActivity());
  }
}
