/*
 * Injects the three view-model fields of a TrainingCampHomePageActivity: trainingViewModel
 * (TrainingPlanViewModel), ezonTeamViewModel (EzonTeamViewModel) and viewModel
 * (TrainingCampHomeViewModel). Each field has its own provider, kept by the constructor or by
 * create. injectMembers asks each provider once and passes each result to a static setter that
 * only assigns the matching field. The setters can also be called one at a time.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampHomePageActivity_MembersInjector implements MembersInjector<TrainingCampHomePageActivity> {
  private final Provider<TrainingPlanViewModel> trainingViewModelProvider;
  private final Provider<EzonTeamViewModel> ezonTeamViewModelProvider;
  private final Provider<TrainingCampHomeViewModel> viewModelProvider;

  /**
   * The parameter order matters: the training, team and home providers must be passed in that
   * order, because all three are plain Provider types and a swap would not compile only when the
   * type parameters differ.
   */
  public TrainingCampHomePageActivity_MembersInjector(Provider<TrainingPlanViewModel> trainingViewModelProvider, Provider<EzonTeamViewModel> ezonTeamViewModelProvider, Provider<TrainingCampHomeViewModel> viewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
    this.ezonTeamViewModelProvider = ezonTeamViewModelProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampHomePageActivity> create(Provider<TrainingPlanViewModel> trainingViewModelProvider, Provider<EzonTeamViewModel> ezonTeamViewModelProvider, Provider<TrainingCampHomeViewModel> viewModelProvider) {
    return new TrainingCampHomePageActivity_MembersInjector(trainingViewModelProvider, ezonTeamViewModelProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampHomePageActivity instance) {
    // The providers are called in this fixed order: training, then team, then home. If building
    // one view model depends on side effects of another, this order decides which exists first.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
    injectEzonTeamViewModel(instance, ezonTeamViewModelProvider.get());
    // The home view model is assigned last. Code that reads only viewModel would still find the
    // other two fields already set.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Usable on its own, for example to place a substitute view model on one field without touching
   * the other two.
   */
  public static void injectTrainingViewModel(TrainingCampHomePageActivity instance, TrainingPlanViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }

  public static void injectEzonTeamViewModel(TrainingCampHomePageActivity instance, EzonTeamViewModel ezonTeamViewModel) {
    instance.ezonTeamViewModel = ezonTeamViewModel;
  }

  public static void injectViewModel(TrainingCampHomePageActivity instance, TrainingCampHomeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
