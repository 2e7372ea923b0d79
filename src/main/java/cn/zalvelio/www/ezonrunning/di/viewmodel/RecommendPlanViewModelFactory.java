/*
 * Dagger provider for RecommendPlanViewModel from a TrainingViewModelModule. get() reads the
 * fragment and activity from the module and passes them to its provideTrainingEndViewModel,
 * refusing null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.RecommendPlanViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendPlanViewModelFactory implements Factory<RecommendPlanViewModel> {
  /**
   * The same TrainingViewModelModule instance supplies the host objects and builds the view model.
   */
  private final TrainingViewModelModule module;

  public RecommendPlanViewModelFactory(TrainingViewModelModule module) {
    this.module = module;
  }

  public static RecommendPlanViewModel provideRecommendPlanViewModel(TrainingViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // If the module returns null, a NullPointerException carrying this message is thrown, so
    // injection never receives null.
    return Preconditions.checkNotNull(module.provideTrainingEndViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public RecommendPlanViewModel get() {
    // Nothing is cached here; each call reads the host objects again.
    return provideRecommendPlanViewModel(module, module.getFragment(), module.getActivity());
  }
}
