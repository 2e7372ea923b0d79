/*
 * Supplies a MaraMusicViewModel by calling MaraViewModelModule's provideOptionViewModel with the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaraMusicViewModelFactory implements Factory<MaraMusicViewModel> {
  private final MaraViewModelModule module;

  public MaraMusicViewModelFactory(MaraViewModelModule module) {
    this.module = module;
  }

  public static MaraMusicViewModel provideMaraMusicViewModel(MaraViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // The module must return non-null; otherwise checkNotNull throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideOptionViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MaraMusicViewModel get() {
    // get stores nothing, so every call repeats the module lookups and returns whatever the module
    // now provides.
    return provideMaraMusicViewModel(module, module.getFragment(), module.getActivity());
  }
}
