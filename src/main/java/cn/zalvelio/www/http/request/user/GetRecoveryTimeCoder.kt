/*
 * Fetches the recovery time with no body or parameters; the reply type is beforeRunPowerResponse,
 * used as it stands.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

/**
 * The recovery time before the next run ("/movement/getRecoveryTime").
 */
class GetRecoveryTimeCoder private constructor(context: Context) : BaseBusinessCoder<Movement.beforeRunPowerResponse>(context) {
    companion object {
        fun create(context: Context): GetRecoveryTimeCoder {
            return GetRecoveryTimeCoder(context)
        }
    }

    init {
        interfaceName = "/movement/getRecoveryTime"
    }

    override fun parseData(data: ByteArray): Movement.beforeRunPowerResponse {
        // Malformed bytes throw InvalidProtocolBufferException from parseFrom.
        return Movement.beforeRunPowerResponse.parseFrom(data)
    }
}
