/*
 * Asks whether logs should be uploaded and reduces the reply to its success flag; no body or
 * parameters are added.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.UploadExceptionLog

/**
 * Asks whether the server wants the exception logs ("/commonCtl/checkNeedUploadExceptionLog").
 */
class CheckNeedUploadLogCoder private constructor(context: Context) : BaseBusinessCoder<Boolean>(context) {
    companion object {
        fun create(context: Context): CheckNeedUploadLogCoder {
            return CheckNeedUploadLogCoder(context)
        }
    }

    init {
        interfaceName = "/commonCtl/checkNeedUploadExceptionLog"
    }

    override fun parseData(data: ByteArray): Boolean {
        // Only success is kept, so a reply with the flag unset reads as false.
        return UploadExceptionLog.CheckNeedUploadExceptionLogResponse.parseFrom(data).success
    }
}
