/*
 * Handles the reply to refreshUserInfo (the response itself is saved by the wrapping
 * ForwardingResultCallback). On failure it notifies reset listeners. It always clears the
 * user-info sync flag so another refresh can start.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.User;

class ErrorRefreshCallback implements ResultCallback<User.GetUserInfoResponse> {
    final UserCacheManager manager;

    ErrorRefreshCallback(final UserCacheManager ucm) {
        this.manager = ucm;
    }

    @Override
    public void onResult(final int code, final String msg, final User.GetUserInfoResponse getUserInfoResponse) {
        if (code != 0) {
            this.manager.notifyResetListeners();
        }
        this.manager.clearUserInfoSyncFlag();
    }
}
