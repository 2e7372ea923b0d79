/*
 * Encodes a device-bind call to "/device/bind": create fills the UUID and type id, onBodyData
 * packs them into a DeviceBindRequest, and parseData decodes the reply bytes into a
 * DeviceBindResponse. Instances come only from create, because the constructor is private.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class BindDeviceCoder private constructor(context: Context): BaseBusinessCoder<Device.DeviceBindResponse>(context) {

    init {
        interfaceName = "/device/bind"
    }

    /**
     *  设备UUID
     */
    private var deviceUuid: String? = null

    /**
     *  设备类型Id
     */
    private var typeId: Int = 0

    override fun parseData(data: ByteArray): Device.DeviceBindResponse {
        return Device.DeviceBindResponse.parseFrom(data);
    }
    /*
     body data
     */
    override fun onBodyData(): ByteArray {
        return Device.DeviceBindRequest.newBuilder().setTypeId(typeId).setUuid(deviceUuid).build().toByteArray()
    }

    companion object {
        /**
         * Both fields are set inside apply right after construction, so a coder obtained here
         * always carries a non-null UUID by the time onBodyData runs.
         */
        fun create(context: Context, deviceUUID: String, typeId: Int): BindDeviceCoder {
            return BindDeviceCoder(context).apply {
                this.deviceUuid = deviceUUID
                this.typeId = typeId
            }
        }
    }
}
