/*
 * Publishes a best performance response to the LiveData, as success with the response on code 0 or
 * as error with the message and any response data on other codes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User

/**
 * 历史最好记录
 */
internal class UserBestPerformanceCallback(val liveData: MutableLiveData<Resource<User.UserBestPerformanceResponse>>) :
    ResultCallback<User.UserBestPerformanceResponse> {
    override fun onResult(code: Int, msg: String?, data: User.UserBestPerformanceResponse?) {
        liveData.value = if (code == 0) {
            Resource.success(data)
        } else {
            // A nonzero code with a null msg throws NullPointerException here.
            Resource.error(msg!!, data)
        }
    }

}
