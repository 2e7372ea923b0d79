/*
 * Requests the dial resource list for a device and hands back the decoded response unchanged.
 * create unpacks a DeviceVersionInfo into type id, device id and version string, and onBodyData
 * later copies these three into the request.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Device

/**
 * 获取表盘列表资源
 */
class GetDeviceDialResourceListCoder private constructor(
        context: Context,
        private val deviceTypeId: Int,
        private val deviceId: Long,
        private val deviceVersion: String
) : BaseBusinessCoder<Device.GetDeviceDialResourceListResponse>(context) {

    init {
        interfaceName = "/device/getDeviceDialResourceList"
    }

    companion object {
        /**
         * The three fields are read once here, so later changes to the DeviceVersionInfo do not
         * reach this coder.
         */
        fun create(context: Context, deviceVersion: DeviceVersionInfo): GetDeviceDialResourceListCoder {
            return GetDeviceDialResourceListCoder(
                    context,
                    deviceVersion.deviceTypeId,
                    deviceVersion.deviceId,
                    deviceVersion.deviceVersion
            )
        }
    }

    /**
     * Unlike the boolean coders, the full response is returned so callers can read the resource
     * list themselves.
     */
    override fun parseData(data: ByteArray): Device.GetDeviceDialResourceListResponse {
        return Device.GetDeviceDialResourceListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Device.GetDeviceDialResourceListRequest.newBuilder()
                .setDeviceTypeId(deviceTypeId)
                .setDeviceId(deviceId)
                .setDeviceVersion(deviceVersion)
                .build()
                .toByteArray()
    }
}
