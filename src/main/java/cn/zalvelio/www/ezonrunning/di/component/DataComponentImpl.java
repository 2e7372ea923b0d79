/*
 * Injects view models into seven sport-data screens: four fragments and three activities. A caller
 * gets a Builder from builder(), may give it a DataViewModelModule, and calls build(). After that
 * the module is the only state the component holds. Each public inject overload forwards to a
 * private helper. The helper asks a factory for a SportMovementViewModel or a
 * SportDataAboutViewModel, passing the module with its fragment and activity, and hands the result
 * to the target's members injector.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CheckinDetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CheckinDetailFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CircleDetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CircleDetailFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CustomShareActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CustomShareActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.DetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.DetailFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.RadarDetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.RadarDetailFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SportDataAboutViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SportMovementViewModelFactory;

import dagger.internal.Preconditions;

public final class DataComponentImpl implements DataDetailComponent {
  /**
   * Despite its name, this field holds the module, not a component. It is assigned once in
   * initialize and is never null after build(), because the builder substitutes a default module.
   */
  private DataViewModelModule component;

  private DataComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies only the module out of the builder; the component keeps no reference to the builder
   * itself.
   */
  private void initialize(final Builder builder) {
    this.component = builder.component;
  }

  private CheckinDetailFragment injectCheckinDetailFragment(CheckinDetailFragment instance) {
    CheckinDetailFragment_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  private CircleDetailFragment injectCircleDetailFragment(CircleDetailFragment instance) {
    CircleDetailFragment_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  private CustomShareActivity injectCustomShareActivity(CustomShareActivity instance) {
    CustomShareActivity_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  private DetailFragment injectDetailFragment(DetailFragment instance) {
    DetailFragment_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  /**
   * The only target in this class that receives two view models: the movement model through
   * injectViewModel and the about model through injectAboutViewModel, each from its own factory
   * call.
   */
  private RadarDetailFragment injectRadarDetailFragment(RadarDetailFragment instance) {
    RadarDetailFragment_MembersInjector.injectViewModel(instance, detailViewModel());
    RadarDetailFragment_MembersInjector.injectAboutViewModel(instance, dataViewModel());
    return instance;
  }

  private SportDetailBaseActivity injectSportDetailBaseActivity(SportDetailBaseActivity instance) {
    SportDetailBaseActivity_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  /**
   * This target gets the SportDataAboutViewModel through injectViewModel, where the other
   * single-model targets get the movement model.
   */
  private TrainingCampDataCommentListActivity injectTrainingCampDataCommentListActivity(
      TrainingCampDataCommentListActivity instance) {
    TrainingCampDataCommentListActivity_MembersInjector.injectViewModel(instance, dataViewModel());
    return instance;
  }

  /**
   * Nothing is cached, so every call goes to the factory again. The module's fragment and activity
   * are read at the moment of the call, not when the component was built.
   */
  private SportDataAboutViewModel dataViewModel() {
    return SportDataAboutViewModelFactory.provideSportDataAboutViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * Serves six of the seven targets, RadarDetailFragment included. Like dataViewModel, it calls
   * its factory on every use, with the module's current fragment and activity.
   */
  private SportMovementViewModel detailViewModel() {
    return SportMovementViewModelFactory.provideSportMovementViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * Each inject overload ignores the instance its helper returns; injection works only by writing
   * into the object passed in.
   */
  @Override
  public void inject(CheckinDetailFragment fragment) {
    injectCheckinDetailFragment(fragment);
  }

  @Override
  public void inject(CircleDetailFragment fragment) {
    injectCircleDetailFragment(fragment);
  }

  @Override
  public void inject(CustomShareActivity activity) {
    injectCustomShareActivity(activity);
  }

  @Override
  public void inject(DetailFragment fragment) {
    injectDetailFragment(fragment);
  }

  @Override
  public void inject(RadarDetailFragment fragment) {
    injectRadarDetailFragment(fragment);
  }

  @Override
  public void inject(SportDetailBaseActivity activity) {
    injectSportDetailBaseActivity(activity);
  }

  @Override
  public void inject(TrainingCampDataCommentListActivity activity) {
    injectTrainingCampDataCommentListActivity(activity);
  }

  /**
   * builder() creates it, setComponent is optional, and build() may be called more than once. Each
   * build() call yields a new component that shares the same module.
   */
  public static final class Builder {
    private DataViewModelModule component;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws on null before the field changes. A later call replaces a
     * module set earlier.
     */
    public Builder setComponent(DataViewModelModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Falls back to a new DataViewModelModule when no module was set, so the helpers never read
     * getFragment or getActivity from a null module.
     */
    public DataDetailComponent build() {
      if (component == null) {
        this.component = new DataViewModelModule();
      }
      return new DataComponentImpl(this);
    }
  }
}
