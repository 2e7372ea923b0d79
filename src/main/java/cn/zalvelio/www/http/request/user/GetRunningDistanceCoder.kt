/*
 * Fetches the fitting running distance with no body or parameters; the reply parses into
 * FitDistanceResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

/**
 * The running distance that suits the user ("/movement/getRunningFitDistance").
 */
class GetRunningDistanceCoder private constructor(context: Context) : BaseBusinessCoder<Movement.FitDistanceResponse>(context) {
    companion object {
        fun create(context: Context): GetRunningDistanceCoder {
            return GetRunningDistanceCoder(context)
        }
    }

    init {
        interfaceName = "/movement/getRunningFitDistance"
    }

    override fun parseData(data: ByteArray): Movement.FitDistanceResponse {
        // Bad bytes throw InvalidProtocolBufferException; the response is returned without checks.
        return Movement.FitDistanceResponse.parseFrom(data)
    }
}
