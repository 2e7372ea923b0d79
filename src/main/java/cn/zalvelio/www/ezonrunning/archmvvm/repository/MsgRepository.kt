/*
 * Wraps three message calls of EzonHttpApi (newest message, unread check, mark read). Each returns
 * a fresh LiveData that starts at loading and is later set by a callback. All three set loading
 * and results with setValue, so the methods and their callbacks are expected on the main thread.
 * Failures keep both msg and any response body.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonMsg

class MsgRepository {
    fun getNewestMsg(context: Context, request:EzonMsg.MsgNewestRequest): LiveData<Resource<EzonMsg.MsgNewestResponse>> {
        val liveData = MutableLiveData<Resource<EzonMsg.MsgNewestResponse>>()
        // Loading is set synchronously, so an observer attached right after this returns sees it
        // before any result.
        liveData.value = Resource.loading()
        EzonHttpApi.getNewestMsg(context, request,MsgNewestCallback(liveData))
        return liveData
    }

    fun checkIfHasUnreadMsg(context: Context): LiveData<Resource<EzonMsg.MsgExistUnreadResponse>> {
        val liveData = MutableLiveData<Resource<EzonMsg.MsgExistUnreadResponse>>()
        liveData.value = Resource.loading()
        // The anonymous callback does the same mapping as MsgNewestCallback, keeping the response
        // on error too.
        EzonHttpApi.getUnreadMsgExists(context, object : ResultCallback<EzonMsg.MsgExistUnreadResponse> {
            override fun onResult(code: Int, msg: String, response: EzonMsg.MsgExistUnreadResponse?) {
                liveData.value = if (code == 0) Resource.success(response) else Resource.error(msg, response)
            }
        })
        return liveData
    }

    /**
     * msgIds is passed to the request as given; an empty list is not checked here.
     */
    fun markMsgRead(context: Context, msgIds: List<Long>): LiveData<Resource<EzonMsg.MsgMarkReadResponse>> {
        val liveData = MutableLiveData<Resource<EzonMsg.MsgMarkReadResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.markMsgRead(context, msgIds, object : ResultCallback<EzonMsg.MsgMarkReadResponse> {
            override fun onResult(code: Int, msg: String, response: EzonMsg.MsgMarkReadResponse?) {
                liveData.value = if (code == 0) Resource.success(response) else Resource.error(msg, response)
            }
        })
        return liveData
    }
}
