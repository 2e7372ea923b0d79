/*
 * Builds the "/bind/existMobile" call: create keeps the ExistMobileRequest, onBodyData encodes it
 * for the body, and parseData returns the decoded ExistMobileResponse.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class ExistMobileCoder private constructor(context: Context) : BaseBusinessCoder<Bind.ExistMobileResponse>(context) {

    private var request: Bind.ExistMobileRequest? = null

    init {
        interfaceName = "/bind/existMobile"
    }

    override fun parseData(data: ByteArray): Bind.ExistMobileResponse {
        return Bind.ExistMobileResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Encoding happens on each call, so changes to the request cannot occur after create, as
        // protobuf messages are immutable.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Bind.ExistMobileRequest) = ExistMobileCoder(context).also { it.request = settting }
    }
}
