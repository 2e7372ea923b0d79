/*
 * Delivers the unread-message check: state 0 sets success(t), and other states set error(msg, t),
 * which keeps the response. It uses setValue, so calls must come on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonMsg.MsgExistUnreadResponse

internal class UnreadMsgCallback<T>(private val liveData: MutableLiveData<Resource<MsgExistUnreadResponse?>?>) :
    ResultCallback<MsgExistUnreadResponse> {
    override fun onResult(state: Int, msg: String?, t: MsgExistUnreadResponse?) {
        liveData.value =
            if (state == 0) Resource.success(t) else Resource.error(msg!!, t)
    }
}
