/*
 * Encodes a race registration. The Int race id given to create is the only field set in the
 * RegRaceRequest, and the server's bytes are decoded as a RegRaceResponse.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class RegRaceCoder private constructor(private val context: Context, private val raceId: Int) : BaseBusinessCoder<Race.RegRaceResponse>(context) {

    init {
        interfaceName = "/race/regRace"
    }

    override fun parseData(data: ByteArray): Race.RegRaceResponse {
        return Race.RegRaceResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Race.RegRaceRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to build the coder, and raceId stays
         * fixed for the coder's lifetime.
         */
        fun create(context: Context, raceId: Int): RegRaceCoder {
            return RegRaceCoder(context, raceId)
        }
    }
}
