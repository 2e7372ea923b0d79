/*
 * Applies to join a group. The coder targets the apply endpoint, encodes the group id into an
 * apply request and returns the parsed apply response.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * 申请加入团体
 *
 */
class GroupApplyCoder private constructor(context: Context,
                                          private val groupId: Long) : BaseBusinessCoder<EzonGroup.EzonGroupApplyResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupApply"
    }

    override fun parseData(data:ByteArray): EzonGroup.EzonGroupApplyResponse {
        return EzonGroup.EzonGroupApplyResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Sets ezonGroupId, the group itself, unlike the cancel and exit coders, which send a
        // user-group id.
        return EzonGroup.EzonGroupApplyRequest.newBuilder().setEzonGroupId(groupId).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context,groupId: Long):GroupApplyCoder{
            return GroupApplyCoder(context, groupId)
        }
    }
}
