/*
 * Describes one call to the "/movement/getAlgorithmVersion" endpoint. It sends no request message
 * of its own, decodes the reply bytes as a Version.VersionResponse, and answers false to
 * shouldPostError.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Version

class GetAlgorithmVersionCoder private constructor(context: Context): BaseBusinessCoder<Version.VersionResponse>(context) {
    init {
        interfaceName = "/movement/getAlgorithmVersion"
    }

    override fun parseData(data: ByteArray): Version.VersionResponse {
        return Version.VersionResponse.parseFrom(data)
    }

    companion object Factory {
        /**
         * The constructor is private, so this is the only way code outside the class can get an
         * instance.
         */
        fun create(context: Context) = GetAlgorithmVersionCoder(context)
    }

    override fun shouldPostError(): Boolean {
        return false
    }
}
