/*
 * Supplies a non-null FragmentActivity for dependency injection by asking an ActivityHostModule
 * for its activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<FragmentActivity> {
  public static FragmentActivity provideActivity(ActivityHostModule module) {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public FragmentActivity get() {
    // Each call builds a fresh ActivityHostModule, so no module state is shared between calls.
    return provideActivity(new ActivityHostModule());
  }
}
