/*
 * Supplies a UserDefinedPlanViewModel from SecondaryViewModelModule, using the fragment and
 * activity that module holds; UserDefinedPlanViewModelFactory supplies the same type from
 * CommonViewModelModule instead.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlanRunningViewModelFactory implements Factory<UserDefinedPlanViewModel> {
  private final SecondaryViewModelModule module;

  public PlanRunningViewModelFactory(SecondaryViewModelModule module) {
    this.module = module;
  }

  /**
   * Callers may pass any fragment and activity here; get passes the ones the module holds.
   */
  public static UserDefinedPlanViewModel providePlanRunningViewModel(SecondaryViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // Comes from SecondaryViewModelModule's providePlanRunningViewModel, which must return a
    // UserDefinedPlanViewModel; null throws NullPointerException rather than being injected.
    return Preconditions.checkNotNull(module.providePlanRunningViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public UserDefinedPlanViewModel get() {
    // get keeps no instance, so each call reads the module's fragment and activity again and
    // returns whatever the module now provides.
    return providePlanRunningViewModel(module, module.getFragment(), module.getActivity());
  }
}
