/*
 * Supplies UserDefinedPlanTwoFragment with its UserDefinedPlanViewModel. injectMembers pulls a
 * value from the provider passed in at construction and writes it into the fragment's viewModel
 * field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDefinedPlanTwoFragment_MembersInjector implements MembersInjector<UserDefinedPlanTwoFragment> {
    /**
     * Read once per injectMembers call, so each injection asks the provider again.
     */
    private final Provider<UserDefinedPlanViewModel> viewModelProvider;

    public UserDefinedPlanTwoFragment_MembersInjector(Provider<UserDefinedPlanViewModel> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<UserDefinedPlanTwoFragment> create(Provider<UserDefinedPlanViewModel> provider) {
        return new UserDefinedPlanTwoFragment_MembersInjector(provider);
    }

    /**
     * Assigns the field directly, so viewModel has to stay visible to this package.
     */
    public static void injectViewModel(UserDefinedPlanTwoFragment userDefinedPlanTwoFragment, UserDefinedPlanViewModel userDefinedPlanViewModel) {
        userDefinedPlanTwoFragment.viewModel = userDefinedPlanViewModel;
    }

    @Override
    public void injectMembers(UserDefinedPlanTwoFragment userDefinedPlanTwoFragment) {
        // Whether this yields a new or a shared view model is up to the provider.
        injectViewModel(userDefinedPlanTwoFragment, this.viewModelProvider.get());
    }
}
