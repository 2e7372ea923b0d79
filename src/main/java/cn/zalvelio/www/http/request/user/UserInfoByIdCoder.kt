/*
 * Fetches one user's common info by id. The constructor stores userId and scenariosValue and sets
 * the endpoint path, onBodyData packs both values into a GetUserInfoByUserIdRequest, and parseData
 * unwraps the reply to its userInfo field.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User.GetUserInfoByUserIdRequest
import com.zalvelio.protocbuf.entity.User.GetUserInfoByUserIdResponse
import com.zalvelio.protocbuf.entity.User.UserCommonInfo

class UserInfoByIdCoder : BaseBusinessCoder<UserCommonInfo> {
    companion object {
        fun create(context: Context, userId: Long, scenariosValue: Int): UserInfoByIdCoder {
            return UserInfoByIdCoder(context, userId, scenariosValue)
        }
    }

    private val userId: Long
    private val scenariosValue: Int

    private constructor(context: Context, userId: Long, scenariosValue: Int) : super(context) {
        this.userId = userId
        this.scenariosValue = scenariosValue
        interfaceName = "/user/getUserInfoByUserId"
    }

    override fun parseData(data: ByteArray): UserCommonInfo {
        // Only userInfo is returned, so any other fields in the response are dropped and callers
        // receive a UserCommonInfo directly.
        return GetUserInfoByUserIdResponse.parseFrom(data).userInfo
    }

    override fun onBodyData(): ByteArray {
        // There is no zero-id branch here, so userId and scenariosValue are sent exactly as given,
        // even when they are 0.
        return GetUserInfoByUserIdRequest.newBuilder()
            .setUserId(userId)
            .setNeededScenariosValue(scenariosValue)
            .build()
            .toByteArray()
    }
}
