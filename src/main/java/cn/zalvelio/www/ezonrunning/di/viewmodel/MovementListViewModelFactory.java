/*
 * Supplies a MovementListViewModel from TeamViewModelModule's provideMovementListViewModel, using
 * the module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.MovementListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MovementListViewModelFactory implements Factory<MovementListViewModel> {
  private final TeamViewModelModule module;

  public MovementListViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static MovementListViewModel provideMovementListViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // null is never handed on.
    return Preconditions.checkNotNull(module.provideMovementListViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MovementListViewModel get() {
    // Nothing is cached; each get reads the fragment and activity again and asks the module for a
    // view model anew.
    return provideMovementListViewModel(module, module.getFragment(), module.getActivity());
  }
}
