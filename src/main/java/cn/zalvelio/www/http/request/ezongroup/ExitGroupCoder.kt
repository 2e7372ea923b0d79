/*
 * Leaves a group. The coder targets the group-exit endpoint, sends a request holding one
 * user-group id and parses the reply into the exit response; construction goes through
 * Factory.create.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * 退出团体
 *
 */
class ExitGroupCoder private constructor(context: Context,
                                         private val userGroupId: Long) : BaseBusinessCoder<EzonGroup.EzonGroupExitResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupExit"
    }

    override fun parseData(data:ByteArray): EzonGroup.EzonGroupExitResponse {
        // parseFrom throws InvalidProtocolBufferException when the bytes are not a valid exit
        // response message.
        return EzonGroup.EzonGroupExitResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return EzonGroup.EzonGroupExitRequest.newBuilder().setUserEzonGroupId(userGroupId).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context,userGroupId:Long):ExitGroupCoder{
            return ExitGroupCoder(context, userGroupId)
        }
    }
}
