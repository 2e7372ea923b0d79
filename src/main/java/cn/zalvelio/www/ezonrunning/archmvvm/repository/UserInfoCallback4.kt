/*
 * Posts a user info reply with postValue, so onResult may run on any thread: success on code 0,
 * otherwise an error that keeps msg and the response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User

internal class UserInfoCallback4(private val liveData: MutableLiveData<Resource<User.GetUserInfoResponse>>) :
    ResultCallback<User.GetUserInfoResponse> {
    override fun onResult(code: Int, msg: String, response: User.GetUserInfoResponse?) {
        if (code == 0){
            liveData.postValue(Resource.success(response))
        }else{
            liveData.postValue(Resource.error(msg,response))
        }
    }
}
