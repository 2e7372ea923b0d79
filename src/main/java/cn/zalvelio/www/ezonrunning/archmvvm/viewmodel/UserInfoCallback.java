/*
 * Handles the user info response for MainViewModel: loading is hidden first on every result, then
 * errcode 0 calls onUserInfoLoaded and any other code shows get_user_info_fail. Neither errmsg nor
 * the response body is read here.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibAppHelper;

final class UserInfoCallback implements ResultCallback<User.GetUserInfoResponse> {
    final MainViewModel viewModel;

    UserInfoCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onResult(int errcode, String errmsg, User.GetUserInfoResponse getUserInfoResponse) {
        this.viewModel.hideLoading();
        if (errcode == 0) {
            MainViewModel.onUserInfoLoaded(this.viewModel);
        } else {
            this.viewModel.showToast(LibAppHelper.INSTANCE.getString(R.string.get_user_info_fail));
        }
    }
}
