/*
 * Marks messages as read at "/msg/markRead": the ids go into a protobuf MsgMarkReadRequest body
 * and the reply parses into MsgMarkReadResponse.
 */
package cn.zalvelio.www.http.request.notification

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonMsg

class MsgMarkReadCoder private constructor(context: Context, private val msgIds: List<Long>)
    : BaseBusinessCoder<EzonMsg.MsgMarkReadResponse>(context) {
    init {
        interfaceName = "/msg/markRead"
    }
    override fun parseData(data: ByteArray): EzonMsg.MsgMarkReadResponse {
        return EzonMsg.MsgMarkReadResponse.parseFrom(data)
    }
    override fun onBodyData(): ByteArray {
        // An empty list sends a request without ids.
        return EzonMsg.MsgMarkReadRequest.newBuilder().addAllMsgIds(msgIds).build().toByteArray()
    }
    /**
     * The companion is named FACTORY, so Java callers write MsgMarkReadCoder.FACTORY.create(...).
     */
    companion object FACTORY {
        fun create(context: Context, msgIds: List<Long>): MsgMarkReadCoder {
            return MsgMarkReadCoder(context, msgIds)
        }
    }
}
