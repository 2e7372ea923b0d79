/*
 * Fills the training view model field of six training screens, five activities and one fragment,
 * with a TrainingPlanViewModel. The builder supplies a TrainingViewModelModule or creates a
 * default one, and the private constructor copies it into the single field. Each public inject
 * override forwards to a private helper, which calls trainingViewModel() once. That accessor asks
 * TrainingPlanViewModelFactory for a view model, using the module plus its fragment and activity.
 * No result is cached, so every injection goes back to the factory.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.AllTrainingActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.AllTrainingActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.SubTrainingFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.SubTrainingFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDetailActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingHistoryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingHistoryActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingRecommendListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingRecommendListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingPlanViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule;

import dagger.internal.Preconditions;

/**
 * Implements TrainingComponent: every training screen receives a TrainingPlanViewModel from one TrainingViewModelModule.
 */
public final class TrainingComponentImpl implements TrainingComponent {
  /**
   * Non-null after build(), because build() substitutes a default when none was set. It is never
   * reassigned after initialize().
   */
  private TrainingViewModelModule module;

  private TrainingComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  /**
   * Each helper returns the instance it was given, and the inject overrides discard that return
   * value.
   */
  private AllTrainingActivity injectAllTrainingActivity(AllTrainingActivity instance) {
    AllTrainingActivity_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    return instance;
  }

  private SubTrainingFragment injectSubTrainingFragment(SubTrainingFragment instance) {
    SubTrainingFragment_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    return instance;
  }

  private TrainingDetailActivity injectTrainingDetailActivity(TrainingDetailActivity instance) {
    TrainingDetailActivity_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    return instance;
  }

  private TrainingRecommendListActivity injectTrainingRecommendListActivity(TrainingRecommendListActivity instance) {
    TrainingRecommendListActivity_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    return instance;
  }

  private TrainingHistoryActivity injectTrainingHistoryActivity(TrainingHistoryActivity instance) {
    TrainingHistoryActivity_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    return instance;
  }

  private TrainingDirectActivity injectTrainingDirectActivity(TrainingDirectActivity instance) {
    TrainingDirectActivity_MembersInjector.injectTrainingViewModel(instance, trainingViewModel());
    return instance;
  }

  /**
   * The accessor is named trainingViewModel but returns a TrainingPlanViewModel. The module's
   * fragment and activity are read on every call, so the factory sees whatever the module holds at
   * the moment of injection.
   */
  private TrainingPlanViewModel trainingViewModel() {
    return TrainingPlanViewModelFactory.provideTrainingPlanViewModel(module, module.getFragment(), module.getActivity());
  }

  @Override
  public void inject(AllTrainingActivity instance) {
    injectAllTrainingActivity(instance);
  }

  @Override
  public void inject(SubTrainingFragment instance) {
    injectSubTrainingFragment(instance);
  }

  @Override
  public void inject(TrainingDetailActivity instance) {
    injectTrainingDetailActivity(instance);
  }

  @Override
  public void inject(TrainingRecommendListActivity instance) {
    injectTrainingRecommendListActivity(instance);
  }

  @Override
  public void inject(TrainingHistoryActivity instance) {
    injectTrainingHistoryActivity(instance);
  }

  @Override
  public void inject(TrainingDirectActivity instance) {
    injectTrainingDirectActivity(instance);
  }

  public static final class Builder {
    private TrainingViewModelModule module;

    private Builder() {
    }

    /**
     * Rejects null through checkNotNull with a NullPointerException. Calling it again replaces the
     * earlier module.
     */
    public Builder module(TrainingViewModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * If module() was never called, a new TrainingViewModelModule is created here and kept in the
     * builder, so repeated build() calls on one builder share it.
     */
    public TrainingComponent build() {
      if (module == null) {
        this.module = new TrainingViewModelModule();
      }
      return new TrainingComponentImpl(this);
    }
  }
}
