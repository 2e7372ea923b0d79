/*
 * Delivers cached user info to one listener when addUserInfoListener runs off the main thread, and
 * is posted to the main-looper handler. It passes the snapshot taken at post time, not whatever is
 * cached when it runs.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.User;

class UserInfoRunnable implements Runnable {
    final UserCacheManager manager;
    final UserCacheManager.UserInfoListener listener;
    final User.GetUserInfoResponse userInfo;

    UserInfoRunnable(final UserCacheManager ucm, final UserCacheManager.UserInfoListener userInfoListener, final User.GetUserInfoResponse getUserInfoResponse) {
        this.manager = ucm;
        this.listener = userInfoListener;
        this.userInfo = getUserInfoResponse;
    }

    @Override
    public void run() {
        this.listener.onUserInfo(this.userInfo);
    }
}
