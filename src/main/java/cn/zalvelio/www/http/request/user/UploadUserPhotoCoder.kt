/*
 * Sends a caller-built UploadUserIconRequest to the upload-icon endpoint and decodes the reply
 * into an UploadUserIconResponse. settings starts as null and create fills it in before returning
 * the instance.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User.UploadUserIconRequest
import com.zalvelio.protocbuf.entity.User.UploadUserIconResponse

class UploadUserPhotoCoder private constructor(context: Context) : BaseBusinessCoder<UploadUserIconResponse>(context) {
    companion object {
        fun create(
            context: Context,
            settings: UploadUserIconRequest
        ): UploadUserPhotoCoder {
            val requestCoder = UploadUserPhotoCoder(context)
            requestCoder.settings = settings
            return requestCoder
        }
    }

    /**
     * The null initializer runs during construction, before create assigns the real request, so
     * the value set in create is not overwritten.
     */
    private var settings: UploadUserIconRequest? = null

    init {
        this.interfaceName = "/user/uploadIcon"
    }

    override fun parseData(data: ByteArray): UploadUserIconResponse {
        return UploadUserIconResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return settings!!.toByteArray()
    }
}
