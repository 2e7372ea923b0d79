/*
 * Gives a MallFragment its subViewModel, a RaceRegistrationViewModel. The constructor, or create,
 * keeps the provider. injectMembers asks it for a value, and the static injectSubViewModel assigns
 * that value to the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallFragment_MembersInjector implements MembersInjector<MallFragment> {
  private final Provider<RaceRegistrationViewModel> subViewModelProvider;

  public MallFragment_MembersInjector(Provider<RaceRegistrationViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<MallFragment> create(Provider<RaceRegistrationViewModel> subViewModelProvider) {
    return new MallFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(MallFragment instance) {
    // One lookup per injection. Injecting again overwrites the earlier value.
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectSubViewModel(MallFragment instance, RaceRegistrationViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
