/*
 * Dagger provider for TrainingPlanViewModel. get() reads the fragment and activity from a
 * TrainingViewModelModule, and the static method builds the instance through that module's
 * provideTrainingViewModel and rejects null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingPlanViewModelFactory implements Factory<TrainingPlanViewModel> {
  /**
   * One module per factory, acting as both the host source and the view-model builder.
   */
  private final TrainingViewModelModule module;

  public TrainingPlanViewModelFactory(TrainingViewModelModule module) {
    this.module = module;
  }

  public static TrainingPlanViewModel provideTrainingPlanViewModel(TrainingViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // checkNotNull throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(module.provideTrainingViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public TrainingPlanViewModel get() {
    // The host objects are fetched afresh on each call; this factory caches nothing.
    return provideTrainingPlanViewModel(module, module.getFragment(), module.getActivity());
  }
}
