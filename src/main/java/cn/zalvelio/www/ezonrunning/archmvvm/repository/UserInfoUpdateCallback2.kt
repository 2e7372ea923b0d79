/*
 * Reports a user-info update result as a Resource via postValue, so it may be called off the main
 * thread; code 0 gives success with the response, and other codes give an error from msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User

internal class UserInfoUpdateCallback2(val result: MutableLiveData<Resource<User.UpdateUserInfoResponse>>) :
    ResultCallback<User.UpdateUserInfoResponse> {

    override fun onResult(code: Int, msg: String?, updateUserInfoResponse: User.UpdateUserInfoResponse?) {
        if (code == 0) {
            result.postValue(Resource.success(updateUserInfoResponse))
        } else {
            result.postValue(Resource.error(msg!!))
        }
    }
}
