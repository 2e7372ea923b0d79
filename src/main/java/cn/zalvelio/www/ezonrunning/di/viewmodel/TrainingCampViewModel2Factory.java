package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingCampViewModel2Factory implements Factory<TrainingCampViewModel2> {
  public static TrainingCampViewModel2 provideTrainingCampViewModel2(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    return Preconditions.checkNotNull(module.provideTrainingCampViewModel2(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public TrainingCampViewModel2 get() {
    return provideTrainingCampViewModel2(new TeamViewModelModule(), (Fragment) null, (FragmentActivity) null);
  }
}
