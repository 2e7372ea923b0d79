/*
 * Fills RunSportItemFragment's viewModel field for Dagger. A Provider<RunSportViewModel> is stored
 * at construction. injectMembers resolves one view model from it per call and passes it to the
 * static injectViewModel, which does the plain field write.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunSportItemFragment_MembersInjector implements MembersInjector<RunSportItemFragment> {
  private final Provider<RunSportViewModel> viewModelProvider;

  public RunSportItemFragment_MembersInjector(Provider<RunSportViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RunSportItemFragment> create(Provider<RunSportViewModel> viewModelProvider) {
    return new RunSportItemFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RunSportItemFragment instance) {
    // Nothing is cached in the injector, so each injection asks the provider again.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RunSportItemFragment instance, RunSportViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
