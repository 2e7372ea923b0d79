/*
 * Dagger provider for PayViewModel, backed by a TertiaryViewModelModule. get() reads the fragment
 * and activity from it and obtains the view model through its provideHistoryViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayViewModelFactory implements Factory<PayViewModel> {
  /**
   * Set once and used both for the host objects and for building the view model.
   */
  private final TertiaryViewModelModule module;

  public PayViewModelFactory(TertiaryViewModelModule module) {
    this.module = module;
  }

  public static PayViewModel providePayViewModel(TertiaryViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideHistoryViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public PayViewModel get() {
    // The fragment and activity are re-read from the module on every call, fragment first.
    return providePayViewModel(module, module.getFragment(), module.getActivity());
  }
}
