/*
 * Reads a text log file line by line and uploads its text to /commonCtl/UploadExceptionLog,
 * together with the Android app type and a creation date string. onBodyData needs the lateinit
 * path and createDate to be set first, or accessing them throws. parseData returns true whenever
 * the reply decodes.
 */
package cn.zalvelio.www.http.request.log

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.UploadExceptionLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class LogUploadCoder private constructor(context: Context) : BaseBusinessCoder<Boolean>(context) {
    private lateinit var path: File
    private lateinit var createDate: String
    private val content = StringBuilder()

    init {
        interfaceName = "/commonCtl/UploadExceptionLog"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Boolean {
        return UploadExceptionLog.UploadExceptionLogResponse.parseFrom(data) != null
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        val reader = BufferedReader(FileReader(path))
        // Each line gets a trailing "\n", so a file with lines a and b is sent as "a\nb\n",
        // whatever its original line endings were.
        reader.forEachLine {
            content.append(it)
            content.appendLine()
        }
        reader.close()

        val data = UploadExceptionLog.UploadExceptionLogRequest.newBuilder()
            .setContent(content.toString())
            .setAppType(Movement.MetaOS.Android)
            .setCreateDate(createDate)
                .build()

        return data.toByteArray()
    }

    companion object
}
