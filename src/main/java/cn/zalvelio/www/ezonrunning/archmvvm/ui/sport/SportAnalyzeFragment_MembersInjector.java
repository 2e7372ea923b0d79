/*
 * Sets the model field of a SportAnalyzeFragment to a SportViewModel. create wraps a javax.inject
 * Provider, and injectMembers pulls one model from it and passes it to the static injectModel. A
 * caller that already holds a model can call injectModel directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportAnalyzeFragment_MembersInjector implements MembersInjector<SportAnalyzeFragment> {
  private final Provider<SportViewModel> modelProvider;

  public SportAnalyzeFragment_MembersInjector(Provider<SportViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<SportAnalyzeFragment> create(
      Provider<SportViewModel> modelProvider) {
    return new SportAnalyzeFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(SportAnalyzeFragment instance) {
    // The target field is named model, not viewModel, so the method here is injectModel.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(SportAnalyzeFragment instance, SportViewModel model) {
    instance.model = model;
  }
}
