/*
 * Fetches the member list of one group. The coder targets the member-managers endpoint, sends only
 * the group id and parses the reply into a members-list response.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class GroupMembersCoder private constructor(context: Context,
                                            private val groupId: Long) : BaseBusinessCoder<EzonGroup.EzonGroupMembersListResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupMemberManagers"
    }

    override fun parseData(data:ByteArray): EzonGroup.EzonGroupMembersListResponse {
        return EzonGroup.EzonGroupMembersListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Only the group id is set; every other field of the list request keeps its protobuf
        // default.
        return EzonGroup.EzonGroupMembersListRequest.newBuilder().setEzonGroupId(groupId).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context,groupId:Long):GroupMembersCoder{
            return GroupMembersCoder(context, groupId)
        }
    }
}
