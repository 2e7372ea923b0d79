/*
 * Reports the user-info fetch started by initAccount. It calls onInitDone first and then onInit
 * with whether the code was 0. The response was already saved by ForwardingResultCallback when
 * successful.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.User;

class InitResultCallback implements ResultCallback<User.GetUserInfoResponse>
{
    final UserCacheManager manager;
    final UserCacheManager.InitListener listener;
    
    InitResultCallback(final UserCacheManager manager, final UserCacheManager.InitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
    
    @Override
    public void onResult(final int code, final String msg, final User.GetUserInfoResponse getUserInfoResponse) {
        if (this.listener != null) {
            this.listener.onInitDone();
        }
        if (this.listener != null) {
            this.listener.onInit(code == 0);
        }
    }
}
