/*
 * Injects a RunnerThoughtViewModel into PostAllCommentActivity with Dagger's MembersInjector. The
 * provider supplied at construction is resolved inside injectMembers, and the static
 * injectViewModel stores the result in the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostAllCommentActivity_MembersInjector implements MembersInjector<PostAllCommentActivity> {
  private final Provider<RunnerThoughtViewModel> viewModelProvider;

  public PostAllCommentActivity_MembersInjector(Provider<RunnerThoughtViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PostAllCommentActivity> create(Provider<RunnerThoughtViewModel> viewModelProvider) {
    return new PostAllCommentActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PostAllCommentActivity instance) {
    // The provider is asked on each call, so a second injection replaces the field with whatever
    // it returns.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PostAllCommentActivity instance, RunnerThoughtViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
