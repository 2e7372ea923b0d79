/*
 * Queries /user/ezonhrquery and decodes the reply as an EzonHrResponse; create takes nothing
 * beyond the context.
 */
package cn.zalvelio.www.http.request.share

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Ezonhr

class GetE7HrCoder private constructor(context: Context) : BaseBusinessCoder<Ezonhr.EzonHrResponse>(context) {

    init {
        interfaceName = "/user/ezonhrquery"
    }

    /**
     * There is no onBodyData override here, so the body sent is whatever the base class supplies
     * by default.
     */
    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Ezonhr.EzonHrResponse {
        return Ezonhr.EzonHrResponse.parseFrom(data)
    }

    companion object {
        fun create(context: Context): GetE7HrCoder {
            return GetE7HrCoder(context)
        }
    }
}
