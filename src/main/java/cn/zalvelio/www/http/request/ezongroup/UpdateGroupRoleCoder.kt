/*
 * Grants a group role to one member. The coder targets the update-role endpoint and reduces the
 * reply to its success flag.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class UpdateGroupRoleCoder private constructor(context: Context,
                                               private val userGroupId: Long) : BaseBusinessCoder<Boolean>(context) {
    init {
        interfaceName = "/ezonGroup/updateRole"
    }

    override fun parseData(data:ByteArray): Boolean {
        return EzonGroup.AppointmentOrRemoveEzonGroupRoleResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        // The role is fixed to Ezon_Group_Admin, so this coder can only appoint an admin; only the
        // user-group id comes from the caller.
        return EzonGroup.AppointmentOrRemoveEzonGroupRoleRequest.newBuilder().setRoleId(EzonGroup.EzonGroupRole.Ezon_Group_Admin).setUserEzonGroupId(userGroupId).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context,userGroupId:Long):UpdateGroupRoleCoder{
            return UpdateGroupRoleCoder(context, userGroupId)
        }
    }
}
