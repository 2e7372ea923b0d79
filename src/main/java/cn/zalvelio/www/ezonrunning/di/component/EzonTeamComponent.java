/*
 * Fills view-model fields on the team, race and training-camp screens. Each public inject overload
 * hands its target to the private injectMembers overload of the same type. That overload calls one
 * or more static setters on the screen's _MembersInjector class, taking values from private
 * accessors. Each accessor calls a factory's static provide method with a module and that module's
 * getFragment() and getActivity() results, and stores nothing. The two module fields are set once
 * from the Builder. Builder.build() is the only way to get an instance and substitutes defaults
 * for unset modules, so both fields are non-null from construction on.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActMemberActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActMemberActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamCreateActActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamCreateActActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamEditActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamManagerFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamManagerFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamSearchFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamSearchFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.RaceListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.RaceListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.MainTeamFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.MainTeamFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamRecommendViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.MovementListViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceEditViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.EzonteamViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingPlanViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.RaceTeamViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.EzonTeamEditViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.EzonTeamHomeViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.EzonTeamManageViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.EzonTeamRecommendViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingCampViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MovementListViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingCampHomeViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule;

import dagger.internal.Preconditions;

public final class EzonTeamComponent implements EzonTeamInjector {
  /**
   * Read by nine of the ten accessors on every call; build() ensures it is never null here.
   */
  private TeamViewModelModule ezonTeamModule;

  /**
   * Module for the training-plan factory; build() puts a new TrainingViewModelModule here when the
   * builder was given none.
   */
  private TrainingViewModelModule trainingRecordModule;

  /**
   * Private, so construction only happens inside Builder.build(), after null modules have already
   * been replaced with defaults.
   */
  private EzonTeamComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new builder on each call; modules set on one builder do not affect components made
   * from another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the module references rather than the modules. Accessors read these fields and call
   * getFragment() and getActivity() at injection time, so they see the module's state then, not at
   * build time.
   */
  private void initialize(final Builder builder) {
    this.ezonTeamModule = builder.ezonTeamModule;
    this.trainingRecordModule = builder.trainingRecordModule;
  }

  /**
   * Each inject overload forwards to the injectMembers overload chosen at compile time from the
   * argument's static type and ignores the instance it returns.
   */
  @Override
  public void inject(EzonTeamFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamSearchFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamManagerFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(TrainingCampListActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamHomePageFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamMemberManagerActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(TrainingCampMemberActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(RecommendTrainingCampActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamJoinApproveActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(TrainingCampManagerFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(MainTeamFragment target) {
    injectMembers(target);
  }

  @Override
  public void inject(TrainingCampHomePageActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(RecommendTrainingCampDirectActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(TrainingRecordListActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamTrainingCampEditActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamEditActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamActMemberActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(RaceListActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamCreateActActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamDragonRankActivity target) {
    injectMembers(target);
  }

  @Override
  public void inject(EzonTeamActDetailActivity target) {
    injectMembers(target);
  }

  /**
   * Calls homeViewModel() once for this injection; nothing is cached in this component, so every
   * inject call asks the factory again, and the factory alone decides whether the result is new or
   * shared.
   */
  private EzonTeamFragment injectMembers(EzonTeamFragment instance) {
    EzonTeamFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, homeViewModel());
    return instance;
  }

  /**
   * Two accessors mean two factory calls: the viewModel field gets an EzonTeamRecommendViewModel,
   * and the home field gets an EzonTeamViewModel.
   */
  private EzonTeamSearchFragment injectMembers(EzonTeamSearchFragment instance) {
    EzonTeamSearchFragment_MembersInjector.injectViewModel(instance, searchViewModel());
    EzonTeamSearchFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, homeViewModel());
    return instance;
  }

  private EzonTeamManagerFragment injectMembers(EzonTeamManagerFragment instance) {
    EzonTeamManagerFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, homeViewModel());
    return instance;
  }

  /**
   * The setter named for the home view model receives a TrainingCampHomeViewModel from
   * trainingCampViewModel(), not the result of homeViewModel().
   */
  private TrainingCampListActivity injectMembers(TrainingCampListActivity instance) {
    TrainingCampListActivity_MembersInjector.injectEzonTeamHomeViewModel(instance, trainingCampViewModel());
    return instance;
  }

  /**
   * The home page fragment receives both the team home model and the camp home model, each from
   * its own factory call, team first.
   */
  private EzonTeamHomePageFragment injectMembers(EzonTeamHomePageFragment instance) {
    EzonTeamHomePageFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, homeViewModel());
    EzonTeamHomePageFragment_MembersInjector.injectTrainingCampViewModel(instance, trainingCampViewModel());
    return instance;
  }

  /**
   * Member management and join approval both take the EzonTeamManageViewModel produced by
   * memberViewModel().
   */
  private EzonTeamMemberManagerActivity injectMembers(EzonTeamMemberManagerActivity instance) {
    EzonTeamMemberManagerActivity_MembersInjector.injectViewModel(instance, memberViewModel());
    return instance;
  }

  private TrainingCampMemberActivity injectMembers(TrainingCampMemberActivity instance) {
    TrainingCampMemberActivity_MembersInjector.injectViewModel(instance, trainingCampViewModel());
    return instance;
  }

  private RecommendTrainingCampActivity injectMembers(RecommendTrainingCampActivity instance) {
    RecommendTrainingCampActivity_MembersInjector.injectViewModel(instance, trainingCampViewModel());
    return instance;
  }

  private EzonTeamJoinApproveActivity injectMembers(EzonTeamJoinApproveActivity instance) {
    EzonTeamJoinApproveActivity_MembersInjector.injectViewModel(instance, memberViewModel());
    return instance;
  }

  private TrainingCampManagerFragment injectMembers(TrainingCampManagerFragment instance) {
    TrainingCampManagerFragment_MembersInjector.injectTraininigCampViewModel(instance, trainingCampViewModel());
    return instance;
  }

  private MainTeamFragment injectMembers(MainTeamFragment instance) {
    MainTeamFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, homeViewModel());
    return instance;
  }

  /**
   * This is the only target that draws on both modules: the training-plan model comes from
   * trainingRecordModule, and the team and camp models come from ezonTeamModule. The setters run
   * in the order written, so the factory calls go training, then team, then camp.
   */
  private TrainingCampHomePageActivity injectMembers(TrainingCampHomePageActivity instance) {
    TrainingCampHomePageActivity_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    TrainingCampHomePageActivity_MembersInjector.injectEzonTeamViewModel(instance, homeViewModel());
    TrainingCampHomePageActivity_MembersInjector.injectViewModel(instance, trainingCampViewModel());
    return instance;
  }

  private RecommendTrainingCampDirectActivity injectMembers(
      RecommendTrainingCampDirectActivity instance) {
    RecommendTrainingCampDirectActivity_MembersInjector.injectViewModel(instance, trainingCampViewModel());
    return instance;
  }

  /**
   * Although the accessor is named for training records, the field receives a
   * MovementListViewModel built from ezonTeamModule, not from trainingRecordModule.
   */
  private TrainingRecordListActivity injectMembers(TrainingRecordListActivity instance) {
    TrainingRecordListActivity_MembersInjector.injectViewModel(instance, trainingRecordViewModel());
    return instance;
  }

  private EzonTeamTrainingCampEditActivity injectMembers(
      EzonTeamTrainingCampEditActivity instance) {
    EzonTeamTrainingCampEditActivity_MembersInjector.injectViewModel(instance, trainingCampEditViewModel());
    return instance;
  }

  private EzonTeamEditActivity injectMembers(EzonTeamEditActivity instance) {
    EzonTeamEditActivity_MembersInjector.injectViewModel(instance, editViewModel());
    return instance;
  }

  private EzonTeamActMemberActivity injectMembers(EzonTeamActMemberActivity instance) {
    EzonTeamActMemberActivity_MembersInjector.injectViewModel(instance, actViewModel());
    return instance;
  }

  /**
   * The race list gets the team home model from homeViewModel(), not the RaceTeamViewModel that
   * actViewModel() supplies.
   */
  private RaceListActivity injectMembers(RaceListActivity instance) {
    RaceListActivity_MembersInjector.injectEzonTeamHomeViewModel(instance, homeViewModel());
    return instance;
  }

  private EzonTeamCreateActActivity injectMembers(EzonTeamCreateActActivity instance) {
    EzonTeamCreateActActivity_MembersInjector.injectViewModel(instance, createActViewModel());
    return instance;
  }

  /**
   * The dragon rank screen's viewModel setter receives the same EzonTeamViewModel type that
   * homeViewModel() gives the team fragments.
   */
  private EzonTeamDragonRankActivity injectMembers(EzonTeamDragonRankActivity instance) {
    EzonTeamDragonRankActivity_MembersInjector.injectViewModel(instance, homeViewModel());
    return instance;
  }

  private EzonTeamActDetailActivity injectMembers(EzonTeamActDetailActivity instance) {
    EzonTeamActDetailActivity_MembersInjector.injectViewModel(instance, actViewModel());
    return instance;
  }

  /**
   * Every accessor follows this shape: read a module field, call getFragment() and getActivity()
   * on it, and pass all three to a static provide method. This one feeds eight screens, the most
   * of any accessor, and each of those screens triggers a separate factory call.
   */
  private EzonTeamViewModel homeViewModel() {
    return EzonTeamHomeViewModelFactory.provideEzonTeamHomeViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Used only for the viewModel field of EzonTeamSearchFragment.
   */
  private EzonTeamRecommendViewModel searchViewModel() {
    return EzonTeamRecommendViewModelFactory.provideEzonTeamRecommendViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Shared by EzonTeamMemberManagerActivity and EzonTeamJoinApproveActivity.
   */
  private EzonTeamManageViewModel memberViewModel() {
    return EzonTeamManageViewModelFactory.provideEzonTeamManageViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Feeds seven screens, among them the camp list through its home-view-model setter and the camp
   * manager fragment.
   */
  private TrainingCampHomeViewModel trainingCampViewModel() {
    return TrainingCampHomeViewModelFactory.provideTrainingCampHomeViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * The only accessor that reads trainingRecordModule. It returns a TrainingPlanViewModel, not the
   * UserDefinedPlanViewModel used elsewhere.
   */
  private TrainingPlanViewModel trainingViewModel() {
    return TrainingPlanViewModelFactory.provideTrainingPlanViewModel(trainingRecordModule, trainingRecordModule.getFragment(), trainingRecordModule.getActivity());
  }

  private MovementListViewModel trainingRecordViewModel() {
    // Used only by TrainingRecordListActivity.
    return MovementListViewModelFactory.provideMovementListViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Returns TrainingCampViewModel, which is a different type from the TrainingCampHomeViewModel
   * returned by trainingCampViewModel(). Only the camp edit screen uses it.
   */
  private TrainingCampViewModel trainingCampEditViewModel() {
    return TrainingCampViewModelFactory.provideTrainingCampViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Used only by EzonTeamEditActivity.
   */
  private EzonTeamEditViewModel editViewModel() {
    return EzonTeamEditViewModelFactory.provideEzonTeamEditViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Shared by EzonTeamActMemberActivity and EzonTeamActDetailActivity, which both receive a
   * RaceTeamViewModel.
   */
  private RaceTeamViewModel actViewModel() {
    return RaceTeamViewModelFactory.provideRaceTeamViewModel(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  private RaceEditViewModel createActViewModel() {
    // Returns a RaceEditViewModel through EzonteamViewModelFactory.provideEzonteam; only
    // EzonTeamCreateActActivity uses it.
    return EzonteamViewModelFactory.provideEzonteam(ezonTeamModule, ezonTeamModule.getFragment(), ezonTeamModule.getActivity());
  }

  /**
   * Collects optional modules before construction. build() writes its defaults back into these
   * fields, so a second build() on the same builder reuses those same default modules instead of
   * creating new ones.
   */
  public static final class Builder {
    /**
     * Null until setEzonTeamModule or build() assigns it.
     */
    private TeamViewModelModule ezonTeamModule;

    /**
     * Null until setTrainingRecordModule or build() assigns it.
     */
    private TrainingViewModelModule trainingRecordModule;

    private Builder() {
    }

    /**
     * Declared to return the EzonTeamInjector interface, so callers see only the inject methods.
     */
    public EzonTeamInjector build() {
      // Example: builder().build() with no setter calls yields a component that holds a new
      // TeamViewModelModule and a new TrainingViewModelModule.
      if (ezonTeamModule == null) {
        this.ezonTeamModule = new TeamViewModelModule();
      }
      if (trainingRecordModule == null) {
        this.trainingRecordModule = new TrainingViewModelModule();
      }
      // Passes the builder itself; initialize copies both module fields out of it.
      return new EzonTeamComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a bad argument fails here
     * and not later at injection. A second call replaces the module set by the first.
     */
    public Builder setTrainingRecordModule(TrainingViewModelModule trainingRecordModule) {
      this.trainingRecordModule = Preconditions.checkNotNull(trainingRecordModule);
      return this;
    }

    /**
     * Applies the same null check and last-call-wins rule as setTrainingRecordModule and returns
     * the builder for chaining.
     */
    public Builder setEzonTeamModule(TeamViewModelModule ezonTeamModule) {
      this.ezonTeamModule = Preconditions.checkNotNull(ezonTeamModule);
      return this;
    }
  }
}
