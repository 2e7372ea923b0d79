package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.M
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentResponse

/**
 * operate comment
 */
internal class OperateCommentCallback(private val liveData: M<Resource<Boolean>>) : ResultCallback<OperateUserCommentResponse> {
    override fun onResult(status: Int, msg: String?, data: OperateUserCommentResponse?) {
        // A status of 0 with isSuccess false also takes the error branch, and data is only
        // dereferenced when status is 0.
        if (status == 0 && data!!.isSuccess) {
            liveData.a(Resource.factory.success(data.isSuccess))
        } else {
            liveData.a(Resource.factory.error(msg!!))
        }
    }
}
