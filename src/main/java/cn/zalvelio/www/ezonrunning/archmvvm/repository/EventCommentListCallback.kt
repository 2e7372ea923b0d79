/*
 * Passes a user comment-list response to observers: state 0 becomes success(res), and other states
 * become error(msg, res), set on the main thread with setValue. Here liveData is a public
 * property, so other code can read it through the callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.GetUserCommentListResponse

internal class EventCommentListCallback(val liveData: MutableLiveData<Resource<GetUserCommentListResponse>>) :
    ResultCallback<GetUserCommentListResponse> {
    override fun onResult(state: Int, msg: String?, res: GetUserCommentListResponse?) {
        val result: Resource<GetUserCommentListResponse> = if (state == 0) Resource.success(res) else Resource.error(msg!!, res)
        liveData!!.value = result
    }
}
