package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.M
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.GetUserCommentListResponse

internal class CommentListCallback(private val liveData: M<Resource<GetUserCommentListResponse>>) :
    ResultCallback<GetUserCommentListResponse> {
    /**
     * Status 0 counts as success even with null data, and any other status requires a non-null
     * msg, or msg!! throws.
     */
    override fun onResult(status: Int, msg: String?, data: GetUserCommentListResponse?) {
        if (status == 0) {
            liveData.a(Resource.factory.success(data))
        } else {
            liveData.a(Resource.factory.error(msg!!))
        }
    }
}
