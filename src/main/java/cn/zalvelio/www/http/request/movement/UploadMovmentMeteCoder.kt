/*
 * Uploads an UploadMetaAppRunRequest to "/movement/uploadMeta" and parses the answer as an
 * UploadMetaAppRunResponse, with shouldPostError answering false. The request is held in a
 * nullable field that create fills in, and onBodyData turns it into the bytes of the request body.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunRequest
import com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunResponse

class UploadMovmentMeteCoder private constructor(context: Context): BaseBusinessCoder<UploadMetaAppRunResponse>(context){
    private var request: UploadMetaAppRunRequest? = null
    init {
        interfaceName = "/movement/uploadMeta"
    }

    override fun parseData(data: ByteArray): UploadMetaAppRunResponse {
        return UploadMetaAppRunResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory {
        /**
         * The request has to be assigned after construction because the private constructor takes
         * only the context.
         */
        fun create(context: Context, setting: UploadMetaAppRunRequest): UploadMovmentMeteCoder {
            val coder = UploadMovmentMeteCoder(context)
            coder.request = setting
            return coder
        }
    }
}
