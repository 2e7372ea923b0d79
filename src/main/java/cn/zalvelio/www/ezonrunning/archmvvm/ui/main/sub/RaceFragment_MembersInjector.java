/*
 * Puts a RaceRegistrationViewModel into RaceFragment's subViewModel field as a Dagger
 * MembersInjector. The constructor, or create(), keeps a Provider. injectMembers asks that
 * provider for a view model on every call and hands it to the static injectSubViewModel, which
 * only assigns the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RaceFragment_MembersInjector implements MembersInjector<RaceFragment> {
  private final Provider<RaceRegistrationViewModel> subViewModelProvider;

  public RaceFragment_MembersInjector(Provider<RaceRegistrationViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<RaceFragment> create(Provider<RaceRegistrationViewModel> subViewModelProvider) {
    return new RaceFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(RaceFragment instance) {
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a view model can set the field without building an
   * injector.
   */
  public static void injectSubViewModel(RaceFragment instance, RaceRegistrationViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
