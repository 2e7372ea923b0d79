/*
 * Supplies a SportViewModel from DataViewModelModule's provideSportViewModel, fed with the
 * module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportViewModelFactory implements Factory<SportViewModel> {
  private final DataViewModelModule module;

  public SportViewModelFactory(DataViewModelModule module) {
    this.module = module;
  }

  public static SportViewModel provideSportViewModel(DataViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // The module must return non-null; otherwise checkNotNull throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideSportViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SportViewModel get() {
    // Each call asks the module for fragment, activity and view model again; nothing is kept here.
    return provideSportViewModel(module, module.getFragment(), module.getActivity());
  }
}
