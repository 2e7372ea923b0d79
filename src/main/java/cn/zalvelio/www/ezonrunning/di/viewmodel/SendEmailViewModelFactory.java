/*
 * Supplies a SendEmailViewModel from CreateViewModelModule's provideCreateViewModel, fed with the
 * fragment and activity the module holds.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SendEmailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendEmailViewModelFactory implements Factory<SendEmailViewModel> {
  private final CreateViewModelModule module;

  public SendEmailViewModelFactory(CreateViewModelModule module) {
    this.module = module;
  }

  public static SendEmailViewModel provideSendEmailViewModel(CreateViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing it on.
    return Preconditions.checkNotNull(module.provideCreateViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public SendEmailViewModel get() {
    // Every get goes back to the module; this factory holds no view model of its own.
    return provideSendEmailViewModel(module, module.getFragment(), module.getActivity());
  }
}
