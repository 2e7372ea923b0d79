/*
 * Sets the user-info reply into the LiveData from getUserInfo: code 0 gives success, other codes
 * an error with message and response. setValue requires the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User

internal class UserInfoCallback(
    private val liveData: MutableLiveData<Resource<User.GetUserInfoResponse>>
) : ResultCallback<User.GetUserInfoResponse> {
    override fun onResult(code: Int, msg: String?, resp: User.GetUserInfoResponse?) {
        liveData.setValue(
            if (code == 0) {
                Resource.success(resp)
            } else {
                Resource.error(msg!!, resp)
            }
        )
    }
}
