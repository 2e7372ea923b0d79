/*
 * Supplies a UserDefinedPlanViewModel from CommonViewModelModule's providePlanViewModel, using the
 * module's fragment and activity; PlanRunningViewModelFactory supplies the same type from
 * SecondaryViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDefinedPlanViewModelFactory implements Factory<UserDefinedPlanViewModel> {
  private final CommonViewModelModule module;

  public UserDefinedPlanViewModelFactory(CommonViewModelModule module) {
    this.module = module;
  }

  public static UserDefinedPlanViewModel provideUserDefinedPlanViewModel(CommonViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull rejects a null from the module by throwing NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.providePlanViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public UserDefinedPlanViewModel get() {
    // No instance is kept here, so every get rereads the module's fragment and activity and
    // returns whatever the module now provides.
    return provideUserDefinedPlanViewModel(module, module.getFragment(), module.getActivity());
  }
}
