/*
 * Gives a SportDetailBaseActivity its SportMovementViewModel. The constructor or create stores a
 * provider, and injectMembers asks it for a view model and writes it straight into the activity's
 * viewModel field through the static setter.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportDetailBaseActivity_MembersInjector implements MembersInjector<SportDetailBaseActivity> {
  private final Provider<SportMovementViewModel> viewModelProvider;

  public SportDetailBaseActivity_MembersInjector(
      Provider<SportMovementViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportDetailBaseActivity> create(
      Provider<SportMovementViewModel> viewModelProvider) {
    return new SportDetailBaseActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportDetailBaseActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportDetailBaseActivity instance,
      SportMovementViewModel viewModel) {
    // Direct assignment means viewModel cannot be private in the activity.
    instance.viewModel = viewModel;
  }
}
