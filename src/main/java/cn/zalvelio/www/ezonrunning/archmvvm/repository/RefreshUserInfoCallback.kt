/*
 * After a successful call (code 0), refreshes the cached user info through UserCacheManager and
 * then posts success(true); otherwise it posts an error with msg. The response body itself is
 * never read.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User

internal class RefreshUserInfoCallback(private val liveData: MutableLiveData<Resource<Boolean>>)
    : ResultCallback<User.GetUserInfoResponse> {
    override fun onResult(code: Int, msg: String, response: User.GetUserInfoResponse?) {
        if (code == 0) {
            // The cache refresh is started before success is posted.
            UserCacheManager.getInstance().refreshUserInfo()
            liveData.postValue(Resource.success(true))
        } else {
            liveData.postValue(Resource.error(msg))
        }
    }
}
