/*
 * Sends a MsgExistUnreadRequest with no fields set to the interface named in init, and parses the
 * reply as MsgExistUnreadResponse. The base class runs the call and asks these two overrides for
 * the body and the result.
 */
package cn.zalvelio.www.http.request.notification

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonMsg

class MsgExistUnreadCoder private constructor (context: Context)
    : BaseBusinessCoder<EzonMsg.MsgExistUnreadResponse>(context){
    init {
        interfaceName = "/msg/msgExistUnread"
    }
    override fun parseData(data: ByteArray): EzonMsg.MsgExistUnreadResponse {
        return EzonMsg.MsgExistUnreadResponse.parseFrom(data)
    }
    override fun onBodyData(): ByteArray {
        // The request takes no parameters, so a new default instance is built and serialized on
        // each call.
        return EzonMsg.MsgExistUnreadRequest.newBuilder().build().toByteArray()
    }
    companion object FACTORY {
        fun create(context: Context): MsgExistUnreadCoder {
            return MsgExistUnreadCoder(context)
        }
    }
}
