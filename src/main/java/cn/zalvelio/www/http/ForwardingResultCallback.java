/*
 * Wraps every fetchUserInfo callback. On success it saves the user info through the manager before
 * forwarding, so the inner callback already sees the updated cache. Any result, including a
 * failure, is passed on unchanged when a callback is set.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.User;

class ForwardingResultCallback implements ResultCallback<User.GetUserInfoResponse>
{
    final UserCacheManager manager;
    final ResultCallback callback;
    
    ForwardingResultCallback(final UserCacheManager manager, final ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void onResult(final int code, final String msg, final User.GetUserInfoResponse getUserInfoResponse) {
        if (code == 0) {
            this.manager.saveUserInfo(getUserInfoResponse);
        }
        if (this.callback != null) {
            this.callback.onResult(code, msg, getUserInfoResponse);
        }
    }
}
