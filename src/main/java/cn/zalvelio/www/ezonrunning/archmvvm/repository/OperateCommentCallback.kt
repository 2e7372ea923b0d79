/*
 * Reduces the reply to a comment operation to a Boolean Resource posted on the given LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentResponse

/**
 * operate comment
 */
internal class OperateCommentCallback(private val liveData: MutableLiveData<Resource<Boolean>>) : ResultCallback<OperateUserCommentResponse> {
    override fun onResult(status: Int, msg: String?, data: OperateUserCommentResponse?) {
        // Success needs both status 0 and the server's isSuccess flag. data is read only when
        // status is 0, and a false flag is reported as an error.
        if (status == 0 && data!!.isSuccess) {
            liveData.postValue(Resource.factory.success(data.isSuccess))
        } else {
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
