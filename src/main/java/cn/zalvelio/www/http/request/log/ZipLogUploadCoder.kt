/*
 * Uploads a zipped log file to /commonCtl/UploadExceptionZipLog as raw bytes plus its file name.
 * create sets the lateinit path that onBodyData needs. parseData returns true whenever the reply
 * decodes as UploadExceptionZipLogResponse, because parseFrom throws on bad bytes instead of
 * returning null.
 */
package cn.zalvelio.www.http.request.log

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Common
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File

class ZipLogUploadCoder private constructor(context: Context) : BaseBusinessCoder<Boolean>(context) {
    private lateinit var path: File

    init {
        interfaceName = "/commonCtl/UploadExceptionZipLog"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Boolean {
        return Common.UploadExceptionZipLogResponse.parseFrom(data) != null
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // A null read becomes an empty byte array, so the request is still built with the file
        // name but no content.
        val bs = FileUtil.readDataFromSDCard(path.absolutePath)?: byteArrayOf()

        val data = Common.UploadExceptionZipLogRequest.newBuilder()
                .setContent(ByteString.copyFrom(bs))
                .setFileName(path.name)
                .build()

        return data.toByteArray()
    }

    companion object {
        fun create(context: Context, path: File): ZipLogUploadCoder {
            val data = ZipLogUploadCoder(context)
            data.path = path
            return data
        }
    }
}
