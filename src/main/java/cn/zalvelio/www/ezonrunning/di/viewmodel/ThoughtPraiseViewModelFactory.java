/*
 * Supplies a ThoughtPraiseViewModel from MaraViewModelModule's provideHistoryListViewModel,
 * handing it the fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.ThoughtPraiseViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThoughtPraiseViewModelFactory implements Factory<ThoughtPraiseViewModel> {
  private final MaraViewModelModule module;

  public ThoughtPraiseViewModelFactory(MaraViewModelModule module) {
    this.module = module;
  }

  public static ThoughtPraiseViewModel provideThoughtPraiseViewModel(MaraViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull turns a null from the module into a NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(module.provideHistoryListViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public ThoughtPraiseViewModel get() {
    // get stores no instance, so every call rereads the module's fragment and activity and returns
    // what the module gives now.
    return provideThoughtPraiseViewModel(module, module.getFragment(), module.getActivity());
  }
}
