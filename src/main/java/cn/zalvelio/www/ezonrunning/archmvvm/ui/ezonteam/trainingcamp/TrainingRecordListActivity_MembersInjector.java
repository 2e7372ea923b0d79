/*
 * Puts a MovementListViewModel into the viewModel field of a TrainingRecordListActivity. The
 * constructor, or create, keeps the provider. Every injectMembers call asks it for a value, and
 * the static injectViewModel assigns that value to the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.MovementListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingRecordListActivity_MembersInjector implements MembersInjector<TrainingRecordListActivity> {
  private final Provider<MovementListViewModel> viewModelProvider;

  public TrainingRecordListActivity_MembersInjector(Provider<MovementListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingRecordListActivity> create(Provider<MovementListViewModel> viewModelProvider) {
    return new TrainingRecordListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingRecordListActivity instance) {
    // One provider lookup per injected activity. Nothing is cached here.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingRecordListActivity instance, MovementListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
