/*
 * Sends a caller-built UpdateUserSettingsRequest to the update-settings endpoint and decodes the
 * reply into an UpdateUserSettingsResponse. The constructor is private and create assigns settings
 * right after construction, so onBodyData can rely on settings being set.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User.UpdateUserSettingsRequest
import com.zalvelio.protocbuf.entity.User.UpdateUserSettingsResponse

class UpdateUserSettingCoder private constructor(context: Context) : BaseBusinessCoder<UpdateUserSettingsResponse>(context) {

    init {
        interfaceName = "/user/updateSettings"
    }

    companion object {
        fun create(
            context: Context,
            settings: UpdateUserSettingsRequest
        ): UpdateUserSettingCoder {
            val requestCoder = UpdateUserSettingCoder(context)
            requestCoder.settings = settings
            return requestCoder
        }
    }

    private var settings: UpdateUserSettingsRequest? = null

    override fun parseData(data: ByteArray): UpdateUserSettingsResponse {
        return UpdateUserSettingsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! throws only if settings is null, and create rules that out by assigning settings
        // before it returns the instance.
        return settings!!.toByteArray()
    }
}
