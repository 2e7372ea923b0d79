/*
 * Sets the subViewModel field of an EzonClassFragment to a RaceRegistrationViewModel. The provider
 * stored by the constructor, or by create, is asked once on each injectMembers call, and the
 * static injectSubViewModel only writes the value into the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonClassFragment_MembersInjector implements MembersInjector<EzonClassFragment> {
  private final Provider<RaceRegistrationViewModel> subViewModelProvider;

  public EzonClassFragment_MembersInjector(Provider<RaceRegistrationViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<EzonClassFragment> create(Provider<RaceRegistrationViewModel> subViewModelProvider) {
    return new EzonClassFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(EzonClassFragment instance) {
    // A new provider lookup for every injected fragment.
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectSubViewModel(EzonClassFragment instance, RaceRegistrationViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
