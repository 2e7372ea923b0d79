/*
 * Downloads an OTA file with a GET to "/device/ota" and writes it to a local path. onBuildParams
 * adds the device type as the dTypeId parameter, onFileStream saves the returned stream and
 * reports the outcome, and parseData just returns an empty string. create supplies both the type
 * id and the save path.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.basecoder.ProtocolMethod
import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import cn.zalvelio.www.http.files.FileUtils

import com.cyrorio.lib.base.utils.ExceptionUtils

import java.io.InputStream
import java.util.TreeMap

/*
 device 业务相关请求数据， 获取OTA 文件服务
 */
class GetOTAFileCoder private constructor(context:Context): BaseProtocolCoder<String>(context) {

    init {
        interfaceName = "/device/ota"
        method = ProtocolMethod.Get
        requestType = ProtocolRequestType.FileWithParams
    }

    private var deviceTypeId: String? = null

    private var savePath : String? = null

    override fun parseData(data: ByteArray): String {
        return ""
    }

    override fun onBuildParams(map: TreeMap<String, String>) {
        // The parameter is added only when deviceTypeId is non-null; create always sets it.
        deviceTypeId?.let { map["dTypeId"] = it }
    }

    /**
     *  同步保存文件
     */
    override fun onFileStream(stream: InputStream?) {
        // Holds any Exception thrown by the write or by onSuccess. deliverError with code -999
        // runs after the try only when this is set, so a write with no exception reports only
        // onSuccess(savePath).
        var throwable : Throwable? = null
        try {
            FileUtils.writeStreamToFile(stream, savePath)
            onSuccess(savePath)
        } catch (e: Exception) {
            throwable = e
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }

        if (throwable != null) {
            deliverError(-999, "文件保存失败")
        }

    }

    companion object {
        fun create(context: Context, dTypeId: String, savePath: String): GetOTAFileCoder {
            return GetOTAFileCoder(context).apply {
                this.deviceTypeId = dTypeId
                this.savePath = savePath
            }
        }
    }

}
