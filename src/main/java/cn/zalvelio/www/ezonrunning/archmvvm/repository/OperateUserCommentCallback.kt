/*
 * Publishes a comment operation response to the LiveData: code 0 gives success with the response,
 * and any other code gives error with only the message.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race

/**
 * 操作用户评论
 */
internal class OperateUserCommentCallback(val liveData:MutableLiveData<Resource<Race.OperateUserCommentResponse>>):ResultCallback<Race.OperateUserCommentResponse> {
    override fun onResult(code: Int, msg: String?, data: Race.OperateUserCommentResponse?) {
        liveData.value = if (code == 0) {
            Resource.success(data)
        }else{
            // Unlike the data on success, any response data that came with the failure is dropped,
            // and a null msg throws NullPointerException.
            Resource.error(msg!!)
        }
    }

}
