/*
 * Reports the statuses of members within one group. The coder posts a member-status request built
 * from a group id and a list of status models, then parses the reply. The list is kept by
 * reference until onBodyData builds the body.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class GroupMemberStatusCoder private constructor(context: Context,
                                                 private val groupId: Long,
                                                 private val memberStatues: List<EzonGroup.EzonGroupMemberStatusModel>) : BaseBusinessCoder<EzonGroup.EzonGroupMemberStatusResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupMemberStatus"
    }

    override fun parseData(data:ByteArray): EzonGroup.EzonGroupMemberStatusResponse {
        return EzonGroup.EzonGroupMemberStatusResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // addAllList appends every model in list order; an empty list yields a request with no
        // entries that still carries the group id.
        return EzonGroup.EzonGroupMemberStatusRequest.newBuilder().addAllList(memberStatues).setEzonGroupId(groupId).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context, groupId:Long, list: List<EzonGroup.EzonGroupMemberStatusModel>):GroupMemberStatusCoder{
            return GroupMemberStatusCoder(context, groupId, list)
        }
    }
}
