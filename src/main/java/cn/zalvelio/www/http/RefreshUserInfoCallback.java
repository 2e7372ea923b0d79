/*
 * Handles the user-info request started by requestUserInfo. It clears both the device and
 * user-info sync flags whatever the outcome. On success it calls reloadAccount(false), which
 * fetches device types and then the device list.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.User;

class RefreshUserInfoCallback implements ResultCallback<User.GetUserInfoResponse> {
    final UserCacheManager manager;

    RefreshUserInfoCallback(final UserCacheManager ucm) {
        this.manager = ucm;
    }

    @Override
    public void onResult(final int code, final String msg, final User.GetUserInfoResponse getUserInfoResponse) {
        this.manager.clearDeviceSyncFlag();
        this.manager.clearUserInfoSyncFlag();
        if (code == 0) {
            this.manager.reloadAccount(false);
        }
    }
}
