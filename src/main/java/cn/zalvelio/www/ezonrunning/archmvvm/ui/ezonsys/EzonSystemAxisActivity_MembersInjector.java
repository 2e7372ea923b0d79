/*
 * Writes an IndicatorViewModel into EzonSystemAxisActivity's ezonSystemViewModel field.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectEzonSystemViewModel. That method can also set the field directly with a ready view model.
 * create only wraps the provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonSystemAxisActivity_MembersInjector implements MembersInjector<EzonSystemAxisActivity> {
  private final Provider<IndicatorViewModel> ezonSystemViewModelProvider;

  public EzonSystemAxisActivity_MembersInjector(Provider<IndicatorViewModel> ezonSystemViewModelProvider) {
    this.ezonSystemViewModelProvider = ezonSystemViewModelProvider;
  }

  public static MembersInjector<EzonSystemAxisActivity> create(Provider<IndicatorViewModel> ezonSystemViewModelProvider) {
    return new EzonSystemAxisActivity_MembersInjector(ezonSystemViewModelProvider);
  }

  @Override
  public void injectMembers(EzonSystemAxisActivity instance) {
    injectEzonSystemViewModel(instance, ezonSystemViewModelProvider.get());
  }

  public static void injectEzonSystemViewModel(EzonSystemAxisActivity instance, IndicatorViewModel ezonSystemViewModel) {
    instance.ezonSystemViewModel = ezonSystemViewModel;
  }
}
