/*
 * Supplies a TrainingCampHomeViewModel from TeamViewModelModule's
 * provideTrainingCampHomeViewModel, using the fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingCampHomeViewModelFactory implements Factory<TrainingCampHomeViewModel> {
  private final TeamViewModelModule module;

  public TrainingCampHomeViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static TrainingCampHomeViewModel provideTrainingCampHomeViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null result never leaves here: checkNotNull throws NullPointerException with this message
    // instead.
    return Preconditions.checkNotNull(module.provideTrainingCampHomeViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public TrainingCampHomeViewModel get() {
    // Nothing is cached; each get repeats the module lookups, so whether callers share one view
    // model depends only on the module.
    return provideTrainingCampHomeViewModel(module, module.getFragment(), module.getActivity());
  }
}
