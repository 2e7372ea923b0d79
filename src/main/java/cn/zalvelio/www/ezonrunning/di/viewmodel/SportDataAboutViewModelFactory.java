/*
 * Supplies a SportDataAboutViewModel from DataViewModelModule's provideDataOutputViewModel, using
 * the module's fragment and activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportDataAboutViewModelFactory implements Factory<SportDataAboutViewModel> {
  private final DataViewModelModule module;

  public SportDataAboutViewModelFactory(DataViewModelModule module) {
    this.module = module;
  }

  public static SportDataAboutViewModel provideSportDataAboutViewModel(DataViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a null view model is never injected.
    return Preconditions.checkNotNull(module.provideDataOutputViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SportDataAboutViewModel get() {
    // Nothing is stored here; each get rereads the module's fragment and activity and asks it
    // anew.
    return provideSportDataAboutViewModel(module, module.getFragment(), module.getActivity());
  }
}
