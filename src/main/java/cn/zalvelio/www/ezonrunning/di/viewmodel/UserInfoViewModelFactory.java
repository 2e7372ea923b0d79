/*
 * Supplies a UserInfoViewModel from CommonViewModelModule's provideInfoViewModel, fed with the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModelFactory implements Factory<UserInfoViewModel> {
  private final CommonViewModelModule module;

  public UserInfoViewModelFactory(CommonViewModelModule module) {
    this.module = module;
  }

  public static UserInfoViewModel provideUserInfoViewModel(CommonViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideInfoViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public UserInfoViewModel get() {
    // Each get asks the module again for fragment, activity and view model; this factory caches
    // none of them.
    return provideUserInfoViewModel(module, module.getFragment(), module.getActivity());
  }
}
