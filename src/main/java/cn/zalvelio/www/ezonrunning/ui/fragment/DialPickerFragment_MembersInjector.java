/*
 * Dagger members injector for DialPickerFragment that holds a provider of DialListViewModel and,
 * in injectMembers, obtains one instance and stores it in the fragment.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialPickerFragment_MembersInjector implements MembersInjector<DialPickerFragment> {
  private final Provider<DialListViewModel> viewModelProvider;

  /**
   * The public constructor and the static create are interchangeable ways to build the injector.
   */
  public DialPickerFragment_MembersInjector(Provider<DialListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DialPickerFragment> create(Provider<DialListViewModel> viewModelProvider) {
    return new DialPickerFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DialPickerFragment instance) {
    // A fresh get() runs for each injection, and injecting the same fragment again overwrites its
    // field.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns the provided view model straight to the fragment's field.
   */
  public static void injectViewModel(DialPickerFragment instance, DialListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
