/*
 * Injects Mara post view models into eight screens: six activities and two fragments. Four private
 * factory helpers each build one view model type from the module's fragment and activity.
 * MaraMusicViewModel goes to the two animation activities. RunnerThoughtViewModel goes to the
 * detail, edit and all-comment activities. ThoughtPraiseViewModel goes to the like-list fragment,
 * and RunnerMienViewModel to the list activity and the square-list fragment. The module passed to
 * the Builder, or a default one, is the only shared state. Every inject call makes its own factory
 * call.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostAnimActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostAnimActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostDetailActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostEditActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostLikeListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostLikeListFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostListActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostSquareListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostSquareListFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.PostAllCommentActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.PostAllCommentActivity_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.ThoughtPraiseViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraMusicViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.RunnerMienViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.RunnerThoughtViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.ThoughtPraiseViewModelFactory;

import dagger.internal.Preconditions;

public final class MaraPostComponentImpl implements MaraPostComponent {
  /**
   * This is the same MaraViewModelModule type as the builder's field, written with its full name.
   * It is set once in initialize and is not null after build().
   */
  private cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule component;

  private MaraPostComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.component;
  }

  /**
   * Shares the animation view model type with MaraPostGoogleMapAnimActivity, though each injection
   * gets a separate factory call.
   */
  private MaraPostAnimActivity injectMaraPostAnimActivity(MaraPostAnimActivity instance) {
    MaraPostAnimActivity_MembersInjector.injectViewModel(instance, animViewModel());
    return instance;
  }

  /**
   * The detail, edit and all-comment activities all take RunnerThoughtViewModel from
   * detailViewModel.
   */
  private MaraPostDetailActivity injectMaraPostDetailActivity(MaraPostDetailActivity instance) {
    MaraPostDetailActivity_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  private MaraPostEditActivity injectMaraPostEditActivity(MaraPostEditActivity instance) {
    MaraPostEditActivity_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  private MaraPostGoogleMapAnimActivity injectMaraPostGoogleMapAnimActivity(
      MaraPostGoogleMapAnimActivity instance) {
    MaraPostGoogleMapAnimActivity_MembersInjector.injectViewModel(instance, animViewModel());
    return instance;
  }

  /**
   * The like-list fragment is the only target of likeListViewModel and the ThoughtPraiseViewModel
   * it yields.
   */
  private MaraPostLikeListFragment injectMaraPostLikeListFragment(
      MaraPostLikeListFragment instance) {
    MaraPostLikeListFragment_MembersInjector.injectViewModel(instance, likeListViewModel());
    return instance;
  }

  /**
   * The list activity and the square-list fragment both draw on listViewModel for a
   * RunnerMienViewModel.
   */
  private MaraPostListActivity injectMaraPostListActivity(MaraPostListActivity instance) {
    MaraPostListActivity_MembersInjector.injectViewModel(instance, listViewModel());
    return instance;
  }

  private MaraPostSquareListFragment injectMaraPostSquareListFragment(
      MaraPostSquareListFragment instance) {
    MaraPostSquareListFragment_MembersInjector.injectViewModel(instance, listViewModel());
    return instance;
  }

  private PostAllCommentActivity injectPostAllCommentActivity(PostAllCommentActivity instance) {
    PostAllCommentActivity_MembersInjector.injectViewModel(instance, detailViewModel());
    return instance;
  }

  /**
   * Nothing here is cached. Each call passes the module and its current fragment and activity to
   * the factory, so a change the module makes to either between injections reaches later view
   * models.
   */
  private MaraMusicViewModel animViewModel() {
    return MaraMusicViewModelFactory.provideMaraMusicViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * Shared by three targets; each of them triggers its own call to provideRunnerThoughtViewModel.
   */
  private RunnerThoughtViewModel detailViewModel() {
    return RunnerThoughtViewModelFactory.provideRunnerThoughtViewModel(component, component.getFragment(), component.getActivity());
  }

  private ThoughtPraiseViewModel likeListViewModel() {
    return ThoughtPraiseViewModelFactory.provideThoughtPraiseViewModel(component, component.getFragment(), component.getActivity());
  }

  private RunnerMienViewModel listViewModel() {
    return RunnerMienViewModelFactory.provideRunnerMienViewModel(component, component.getFragment(), component.getActivity());
  }

  /**
   * Each inject overload forwards to its helper and drops the returned instance; the effect lies
   * only in the fields set on the argument.
   */
  @Override
  public void inject(MaraPostAnimActivity activity) {
    injectMaraPostAnimActivity(activity);
  }

  @Override
  public void inject(MaraPostDetailActivity activity) {
    injectMaraPostDetailActivity(activity);
  }

  @Override
  public void inject(MaraPostEditActivity activity) {
    injectMaraPostEditActivity(activity);
  }

  @Override
  public void inject(MaraPostGoogleMapAnimActivity activity) {
    injectMaraPostGoogleMapAnimActivity(activity);
  }

  @Override
  public void inject(MaraPostLikeListFragment fragment) {
    injectMaraPostLikeListFragment(fragment);
  }

  @Override
  public void inject(MaraPostListActivity activity) {
    injectMaraPostListActivity(activity);
  }

  @Override
  public void inject(MaraPostSquareListFragment fragment) {
    injectMaraPostSquareListFragment(fragment);
  }

  @Override
  public void inject(PostAllCommentActivity activity) {
    injectPostAllCommentActivity(activity);
  }

  /**
   * Holds the optional module until build(). build() may run more than once, and every resulting
   * component shares the module it held.
   */
  public static final class Builder {
    private MaraViewModelModule component;

    private Builder() {
    }

    /**
     * A null argument makes checkNotNull throw, so the field never becomes null this way. A second
     * call overwrites the first module.
     */
    public Builder setComponent(MaraViewModelModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * With no module set, a fresh MaraViewModelModule is created, so the factories always receive
     * a non-null module.
     */
    public MaraPostComponent build() {
      if (component == null) {
        this.component = new MaraViewModelModule();
      }
      return new MaraPostComponentImpl(this);
    }
  }
}
