/*
 * Sets WeighingActivity's weighingViewModel field, of type WeightScaleViewModel, from a Provider.
 * injectMembers fetches one instance per call and passes it to the static injectWeighingViewModel,
 * whose name follows the field name rather than the type.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightScaleViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeighingActivity_MembersInjector implements MembersInjector<WeighingActivity> {
  private final Provider<WeightScaleViewModel> weighingViewModelProvider;

  public WeighingActivity_MembersInjector(
      Provider<WeightScaleViewModel> weighingViewModelProvider) {
    this.weighingViewModelProvider = weighingViewModelProvider;
  }

  public static MembersInjector<WeighingActivity> create(
      Provider<WeightScaleViewModel> weighingViewModelProvider) {
    return new WeighingActivity_MembersInjector(weighingViewModelProvider);
  }

  @Override
  public void injectMembers(WeighingActivity instance) {
    // Sharing across injections depends on the provider's scope, since get is called each time.
    injectWeighingViewModel(instance, weighingViewModelProvider.get());
  }

  public static void injectWeighingViewModel(WeighingActivity instance,
      WeightScaleViewModel weighingViewModel) {
    // The field must stay non-private and visible in this package.
    instance.weighingViewModel = weighingViewModel;
  }
}
