/*
 * Sets the reply to a user-info update into its LiveData: code 0 gives success with the response,
 * any other code an error with the message only.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User

internal class UserInfoUpdateCallback(
    private val liveData: MutableLiveData<Resource<User.UpdateUserInfoResponse>>
) : ResultCallback<User.UpdateUserInfoResponse> {
    override fun onResult(code: Int, msg: String?, resp: User.UpdateUserInfoResponse?) {
        // setValue requires this to be called on the main thread.
        liveData.setValue(
            if (code == 0) {
                Resource.success(resp)
            } else {
                Resource.error(msg!!)
            }
        )
    }
}
