/*
 * Uploads one device log file as raw bytes to /commonCtl/UploadDeviceLog. The lateinit path must
 * be set before onBodyData runs, which is why instances come from create. onBodyData reads the
 * file, takes the device name from the file name, and wraps both in an UploadDeviceLogRequest.
 * parseData returns true whenever the reply decodes.
 */
package cn.zalvelio.www.http.request.log

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.UploadExceptionLog
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File

class DeviceExceptionLogUploadCoder private constructor(context: Context) : BaseBusinessCoder<Boolean>(context) {
    private lateinit var path: File

    init {
        interfaceName = "/commonCtl/UploadDeviceLog"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Boolean {
        return UploadExceptionLog.UploadDeviceLogResponse.parseFrom(data) != null
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // If the read returns null, an empty byte array is sent instead of failing.
        val bs = FileUtil.readDataFromSDCard(path.absolutePath)?: byteArrayOf()
        // The name needs at least one "_" or list[1] throws. For a name like log_W-1_a.txt,
        // list[1] is W-1, which is sent as W_1.
        val list = path.name.split("_")

        // the device name is the second "_"-separated part of the file name
        val data = UploadExceptionLog.UploadDeviceLogRequest.newBuilder()
                .setContent(ByteString.copyFrom(bs))
                .setDeviceName(list[1].replace("-","_"))
                    .build()

        return data.toByteArray()
    }

    companion object {
        fun create(context: Context, path: File): DeviceExceptionLogUploadCoder {
            val coder = DeviceExceptionLogUploadCoder(context)
            coder.path = path
            return coder
        }
    }
}
