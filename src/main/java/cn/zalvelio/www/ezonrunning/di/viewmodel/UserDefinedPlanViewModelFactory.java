package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDefinedPlanViewModelFactory implements Factory<TrainingPlanViewModel2> {
  public static TrainingPlanViewModel2 provideUserDefinedPlanViewModel(CommonViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    return Preconditions.checkNotNull(module.providePlanViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public TrainingPlanViewModel2 get() {
    return provideUserDefinedPlanViewModel(new CommonViewModelModule(), (Fragment) null, (FragmentActivity) null);
  }
}
