/*
 * Supplies a TrainingCampViewModel by calling TeamViewModelModule's provideTrainingCampViewModel
 * with the module's own fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingCampViewModelFactory implements Factory<TrainingCampViewModel> {
  private final TeamViewModelModule module;

  public TrainingCampViewModelFactory(TeamViewModelModule module) {
    this.module = module;
  }

  public static TrainingCampViewModel provideTrainingCampViewModel(TeamViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(module.provideTrainingCampViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public TrainingCampViewModel get() {
    // get holds nothing between calls; each one reads the module's fragment and activity again and
    // asks it anew.
    return provideTrainingCampViewModel(module, module.getFragment(), module.getActivity());
  }
}
