/*
 * Builds the "/bind/changePwd" call: create stores a ChangePwdRequest, onBodyData encodes it as
 * the body, and parseData decodes the reply bytes into a ChangePwdResponse.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class ChangePwdCoder private constructor(context: Context) : BaseBusinessCoder<Bind.ChangePwdResponse>(context) {

    private var request: Bind.ChangePwdRequest? = null

    init {
        interfaceName = "/bind/changePwd"
    }

    override fun parseData(data: ByteArray): Bind.ChangePwdResponse {
        return Bind.ChangePwdResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if request is null, but create sets it before the coder is returned.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Bind.ChangePwdRequest) = ChangePwdCoder(context).also { it.request = settting }
    }
}
