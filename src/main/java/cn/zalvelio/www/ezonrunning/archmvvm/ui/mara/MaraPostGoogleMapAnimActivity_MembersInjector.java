package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostGoogleMapAnimActivity_MembersInjector implements MembersInjector<MaraPostEditActivity> {
  private final Provider<MaraMusicViewModel> viewModelProvider;

  public MaraPostGoogleMapAnimActivity_MembersInjector(Provider<MaraMusicViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostEditActivity> create(Provider<MaraMusicViewModel> viewModelProvider) {
    return new MaraPostGoogleMapAnimActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostEditActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostEditActivity instance, MaraMusicViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
