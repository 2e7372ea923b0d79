/*
 * Sets FindFragment's mainViewModel from a Provider of MainViewModel. Each injectMembers call
 * draws one value from the stored provider and hands it to injectMainViewModel. The static form of
 * that setter lets a caller assign the field directly with any instance.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFragment_MembersInjector implements MembersInjector<FindFragment> {
  private final Provider<MainViewModel> mainViewModelProvider;

  public FindFragment_MembersInjector(Provider<MainViewModel> mainViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
  }

  public static MembersInjector<FindFragment> create(
      Provider<MainViewModel> mainViewModelProvider) {
    return new FindFragment_MembersInjector(mainViewModelProvider);
  }

  @Override
  public void injectMembers(FindFragment instance) {
    injectMainViewModel(instance, mainViewModelProvider.get());
  }

  public static void injectMainViewModel(FindFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }
}
