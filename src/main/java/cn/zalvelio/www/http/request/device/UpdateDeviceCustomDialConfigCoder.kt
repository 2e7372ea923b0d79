/*
 * Sends a dial configuration request that the caller has already built and returns the server's
 * full response. The coder adds nothing of its own: the body is the request's serialized bytes.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Device

class UpdateDeviceCustomDialConfigCoder private constructor(
        context: Context,
        private val request: Device.UpdateDeviceCustomDialConfigRequest
) : BaseBusinessCoder<Device.UpdateDeviceCustomDialConfigResponse>(context) {

    companion object {
        fun create(context: Context, request: Device.UpdateDeviceCustomDialConfigRequest): UpdateDeviceCustomDialConfigCoder {
            return UpdateDeviceCustomDialConfigCoder(
                    context,
                    request
            )
        }
    }

    init {
        interfaceName = "/device/updateDeviceCustomDialConfig"
    }

    override fun parseData(data: ByteArray): Device.UpdateDeviceCustomDialConfigResponse {
        return Device.UpdateDeviceCustomDialConfigResponse.parseFrom(data)
    }

    /**
     * The body is serialized on each call, so every body reflects the same immutable message
     * passed to create.
     */
    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }
}
