/*
 * Dagger provider for MensesViewModel. get() reads the fragment and activity from a
 * FragmentViewModelModule and passes them to its provideSessionViewModel. A second static overload
 * offers the same null-checked construction from a CommonViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MensesViewModelFactory implements Factory<MensesViewModel> {
  /**
   * Its static type, FragmentViewModelModule, decides which provideMensesViewModel overload get()
   * binds to.
   */
  private final FragmentViewModelModule module;

  public MensesViewModelFactory(FragmentViewModelModule module) {
    this.module = module;
  }

  public static MensesViewModel provideMensesViewModel(FragmentViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSessionViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Overload chosen at compile time whenever the first argument is a CommonViewModelModule; its
   * behaviour matches the one above apart from which module builds the instance.
   */
  public static MensesViewModel provideMensesViewModel(CommonViewModelModule module, Fragment localFragment,
      FragmentActivity activity) {
    return Preconditions.checkNotNull(module.provideSessionViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public MensesViewModel get() {
    // Resolves to the FragmentViewModelModule overload; host objects are read fresh, fragment
    // first.
    return provideMensesViewModel(module, module.getFragment(), module.getActivity());
  }
}
