/*
 * Encodes a rename call to "/device/updateDeviceName": create stores the device id and the new
 * name, onBodyData packs both into an UpdateEzonDeviceNameRequest, and parseData decodes the
 * reply.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceNameUpdateCoder private constructor(context: Context) : BaseBusinessCoder<Device.UpdateEzonDeviceNameResponse>(context) {


    init {
        interfaceName = "/device/updateDeviceName"
    }

    /**
     * Both properties are public, so a caller may change them after create. onBodyData reads
     * whatever values they hold at that moment.
     */
    var deviceId: Long = 0
    var deviceName = ""

    override fun parseData(data: ByteArray): Device.UpdateEzonDeviceNameResponse {
        return Device.UpdateEzonDeviceNameResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Protobuf writes fields by field number, so the order of these setters does not change
        // the bytes.
        return Device.UpdateEzonDeviceNameRequest.newBuilder()
                .setDeviceName(deviceName)
                .setDeviceId(deviceId)
                .build()!!
                .toByteArray()
    }

    companion object {
        fun create(context: Context,deviceId: Long, device_name: String): DeviceNameUpdateCoder {
            return DeviceNameUpdateCoder(context).apply {
                this.deviceName = device_name
                this.deviceId = deviceId

            }
        }
    }
}
