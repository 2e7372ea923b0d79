package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

public final class LoginPhoneActivityMembersInjector implements MembersInjector<LoginPhoneActivity> {

  /**
   * Dagger calls this to supply viewModel. The field must stay non-private for this direct
   * assignment.
   */
  public static void injectViewModel(LoginPhoneActivity loginPhoneActivity, BestPerformanceViewModel viewModel) {
    loginPhoneActivity.viewModel = viewModel;
  }
}
