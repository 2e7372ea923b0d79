package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialListViewModel;

import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<DialPickerFragment> {
  /**
   * Assigns the provided view model straight to the fragment's field.
   */
  public static void injectViewModel(DialPickerFragment instance, DialListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
