package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonMsg

class MsgRepository {
    fun getNewestMsg(context: Context, request:EzonMsg.MsgNewestRequest): LiveData<Resource<EzonMsg.MsgNewestResponse>> {
        val liveData = MutableLiveData<Resource<EzonMsg.MsgNewestResponse>>()
        // Unlike the other repositories this sets value directly, so getNewestMsg must be called
        // on the main thread.
        liveData.value = Resource.loading()
        EzonHttpApi.getNewestMsg(context, request,MsgNewestCallback(liveData))
        return liveData
    }

}
