/*
 * Dagger member injector that fills a SportLogFragment's model field with a SportViewModel taken
 * from the supplied provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportLogFragment_MembersInjector implements MembersInjector<SportLogFragment> {
  private final Provider<SportViewModel> modelProvider;

  public SportLogFragment_MembersInjector(Provider<SportViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<SportLogFragment> create(Provider<SportViewModel> modelProvider) {
    return new SportLogFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(SportLogFragment instance) {
    // Asks the provider for a value on each call. Whether that is the same instance each time
    // depends on how the provider is scoped.
    injectModel(instance, modelProvider.get());
  }

  /**
   * Assigns the field directly, so model must not be private on SportLogFragment.
   */
  public static void injectModel(SportLogFragment instance, SportViewModel model) {
    instance.model = model;
  }
}
