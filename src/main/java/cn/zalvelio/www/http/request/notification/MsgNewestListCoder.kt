/*
 * Sends a MsgNewestRequest that the caller builds to the interface named in init, and parses the
 * reply as MsgNewestResponse. The request is fixed when create runs and is serialized unchanged
 * each time the base class asks for the body.
 */
package cn.zalvelio.www.http.request.notification

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonMsg

class MsgNewestListCoder private constructor (context: Context,private val request: EzonMsg.MsgNewestRequest)
    : BaseBusinessCoder<EzonMsg.MsgNewestResponse>(context){
    init {
        interfaceName = "/msg/msgNewestList"
    }
    override fun parseData(data: ByteArray): EzonMsg.MsgNewestResponse {
        return EzonMsg.MsgNewestResponse.parseFrom(data)
    }
    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }
    companion object FACTORY {
        fun create(context: Context,request: EzonMsg.MsgNewestRequest): MsgNewestListCoder {
            return MsgNewestListCoder(context,request)
        }
    }
}
