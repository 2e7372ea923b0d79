/*
 * Dagger members injector that sets the email captcha fragment's view model field from a provider.
 * injectMembers fetches one view model per call and passes it to the static injectViewModel, which
 * writes the field directly.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindEmailCaptchaFragmentInjector implements MembersInjector<BindEmailCaptchaFragment> {
    /**
     * Queried once per injectMembers call, so the provider's scope decides whether fragments share
     * one model.
     */
    private final Provider<BindMobileViewModel> viewModelProvider;

    public BindEmailCaptchaFragmentInjector(Provider<BindMobileViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<BindEmailCaptchaFragment> create(Provider<BindMobileViewModel> viewModelProvider) {
        return new BindEmailCaptchaFragmentInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(BindEmailCaptchaFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Writes the field directly rather than through a setter, so the field must stay non-private
     * and visible in this package.
     */
    public static void injectViewModel(BindEmailCaptchaFragment fragment, BindMobileViewModel model) {
        fragment.viewModel = model;
    }
}
