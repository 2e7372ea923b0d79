package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

public final class EmailRegActivity_MembersInjector implements MembersInjector<EmailRegActivity> {
  /**
   * Dagger calls this to set the view model field directly.
   */
  public static void injectViewModel(EmailRegActivity instance, BindMobileViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
