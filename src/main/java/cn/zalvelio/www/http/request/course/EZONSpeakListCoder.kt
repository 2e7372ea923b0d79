/*
 * Fetches the speak list from the server and returns the whole decoded response. There is no
 * onBodyData override, so the request body is whatever BaseBusinessCoder supplies by default.
 */
package cn.zalvelio.www.http.request.course

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonSpeak.EzonSpeakListResponse

class EZONSpeakListCoder private constructor(context: Context) : BaseBusinessCoder<EzonSpeakListResponse>(context) {

    init {
        interfaceName = "/commonCtl/ezonSpeakList"
    }

    override fun parseData(data: ByteArray): EzonSpeakListResponse {
        return EzonSpeakListResponse.parseFrom(data)
    }

    companion object {
        fun create(context: Context): EZONSpeakListCoder {
            return EZONSpeakListCoder(context)
        }
    }
}
