/*
 * Dagger provider that yields an AgreeRunChatViewModel. It reads the fragment and activity from
 * one FragmentViewModelModule and passes both back into that module's provideWarmUpViewModel.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgreeRunChatViewModelFactory implements Factory<AgreeRunChatViewModel> {
  /**
   * The same module is the source of the fragment and activity and also builds the view model.
   */
  private final FragmentViewModelModule module;

  public AgreeRunChatViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  /**
   * If the module returns null, checkNotNull throws a NullPointerException with this message
   * instead of letting null be injected.
   */
  public static AgreeRunChatViewModel provideAgreeRunChatViewModel(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    return Preconditions.checkNotNull(module.provideWarmUpViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public AgreeRunChatViewModel get() {
    // The fragment and activity are read again on every call, fragment first because arguments are
    // evaluated left to right.
    return provideAgreeRunChatViewModel(module, module.getFragment(), module.getActivity());
  }
}
