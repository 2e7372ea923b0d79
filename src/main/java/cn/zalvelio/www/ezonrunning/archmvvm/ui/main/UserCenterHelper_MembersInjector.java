/*
 * Fills the two view-model fields of a UserCenterHelper: mainViewModel, a MainViewModel, and
 * personInfoViewModel, a UserInfoViewModel. The constructor, or create, keeps one provider for
 * each field. injectMembers calls the providers and passes the results to two static setters, each
 * of which only assigns its field. UserCenterHelper's init block needs both fields set before it
 * goes on.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterHelper_MembersInjector implements MembersInjector<UserCenterHelper> {
  private final Provider<MainViewModel> mainViewModelProvider;
  private final Provider<UserInfoViewModel> personInfoViewModelProvider;

  public UserCenterHelper_MembersInjector(Provider<MainViewModel> mainViewModelProvider, Provider<UserInfoViewModel> personInfoViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
    this.personInfoViewModelProvider = personInfoViewModelProvider;
  }

  public static MembersInjector<UserCenterHelper> create(Provider<MainViewModel> mainViewModelProvider, Provider<UserInfoViewModel> personInfoViewModelProvider) {
    return new UserCenterHelper_MembersInjector(mainViewModelProvider, personInfoViewModelProvider);
  }

  @Override
  public void injectMembers(UserCenterHelper instance) {
    // The providers are called in this fixed order: main first, then the user-info view model.
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectPersonInfoViewModel(instance, personInfoViewModelProvider.get());
  }

  public static void injectMainViewModel(UserCenterHelper instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  /**
   * personInfoViewModel is the one whose userInfoLiveData2 the helper observes. If this assignment
   * is skipped, the helper's init fails when it reads the lateinit field.
   */
  public static void injectPersonInfoViewModel(UserCenterHelper instance, UserInfoViewModel personInfoViewModel) {
    instance.personInfoViewModel = personInfoViewModel;
  }
}
