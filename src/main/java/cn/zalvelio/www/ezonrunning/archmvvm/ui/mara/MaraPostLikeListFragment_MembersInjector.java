/*
 * Sets MaraPostLikeListFragment's ThoughtPraiseViewModel through Dagger's MembersInjector.
 * Construction only stores the provider. injectMembers fetches a view model from it and hands it
 * to the static injectViewModel, which writes the fragment field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.ThoughtPraiseViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostLikeListFragment_MembersInjector implements MembersInjector<MaraPostLikeListFragment> {
  private final Provider<ThoughtPraiseViewModel> viewModelProvider;

  public MaraPostLikeListFragment_MembersInjector(Provider<ThoughtPraiseViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostLikeListFragment> create(Provider<ThoughtPraiseViewModel> viewModelProvider) {
    return new MaraPostLikeListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostLikeListFragment instance) {
    // No caching here: repeated injection asks the provider again and replaces the field.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostLikeListFragment instance, ThoughtPraiseViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
