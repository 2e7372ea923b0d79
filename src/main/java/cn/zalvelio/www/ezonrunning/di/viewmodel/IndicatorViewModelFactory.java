/*
 * Dagger provider for IndicatorViewModel. Unlike the fragment-scoped factories, it needs only the
 * activity, which it takes from an ActivityHostModule and passes to that module's
 * provideIndicatorViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndicatorViewModelFactory implements Factory<IndicatorViewModel> {
  /**
   * The same module supplies the activity and builds the view model.
   */
  private final ActivityHostModule module;

  public IndicatorViewModelFactory(ActivityHostModule module) {
    this.module = module;
  }

  public static IndicatorViewModel provideIndicatorViewModel(ActivityHostModule module,
      FragmentActivity localActivity) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideIndicatorViewModel(localActivity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public IndicatorViewModel get() {
    // The activity is looked up from the module at call time, not at construction.
    return provideIndicatorViewModel(module, module.getActivity());
  }
}
