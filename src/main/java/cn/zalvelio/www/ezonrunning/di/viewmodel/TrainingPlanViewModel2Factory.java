package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingPlanViewModel2Factory implements Factory<TrainingPlanViewModel2> {
  public static TrainingPlanViewModel2 provideTrainingPlanViewModel2(SecondaryViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // Comes from SecondaryViewModelModule's providePlanRunningViewModel, which must return a
    // TrainingPlanViewModel2; null throws NullPointerException rather than being injected.
    return Preconditions.checkNotNull(module.providePlanRunningViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public TrainingPlanViewModel2 get() {
    return provideTrainingPlanViewModel2(new SecondaryViewModelModule(), (Fragment) null, (FragmentActivity) null);
  }
}
