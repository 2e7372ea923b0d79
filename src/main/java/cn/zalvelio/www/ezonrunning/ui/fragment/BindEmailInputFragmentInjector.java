/*
 * Dagger members injector that sets the email input fragment's view model field from a provider.
 * injectMembers fetches one view model per call and passes it to the static injectViewModel, which
 * assigns the field.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindEmailInputFragmentInjector implements MembersInjector<BindEmailInputFragment> {
    /**
     * Read once per injection, so whether fragments share one BindMobileViewModel depends on how
     * the provider is bound.
     */
    private final Provider<BindMobileViewModel> viewModelProvider;

    public BindEmailInputFragmentInjector(Provider<BindMobileViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<BindEmailInputFragment> create(Provider<BindMobileViewModel> viewModelProvider) {
        return new BindEmailInputFragmentInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(BindEmailInputFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Assigns the field directly, so it cannot be private and must be reachable from this package.
     */
    public static void injectViewModel(BindEmailInputFragment fragment, BindMobileViewModel model) {
        fragment.viewModel = model;
    }
}
