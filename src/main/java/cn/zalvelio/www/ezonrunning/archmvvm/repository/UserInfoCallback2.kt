/*
 * Sets the user info reply on the given LiveData as a Resource: success on status 0, otherwise an
 * error with the message and data. setValue means onResult has to run on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User.GetUserInfoResponse

internal class UserInfoCallback2(private val liveData: MutableLiveData<Resource<GetUserInfoResponse>>) :
    ResultCallback<GetUserInfoResponse> {
    override fun onResult(status: Int, msg: String?, data: GetUserInfoResponse?) {
        if (status == 0) {
            liveData.setValue(Resource.success(data))
        } else {
            liveData.setValue(Resource.error(msg!!, data))
        }
    }
}
