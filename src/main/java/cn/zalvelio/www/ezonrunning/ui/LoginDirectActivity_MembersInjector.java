package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

public final class LoginDirectActivity_MembersInjector implements MembersInjector<LoginDirectActivity> {

  /**
   * Dagger sets the activity's viewModel field directly, so that field must not become private.
   */
  public static void injectViewModel(LoginDirectActivity instance, BestPerformanceViewModel viewModel){
    instance.viewModel = viewModel;
  }
}
