/*
 * Builds the "/commonCtl/getHorseVoicesNameList" call: the scenario string passed to create is
 * held as a constructor property and written into the request's FileApplicationScenario field
 * whenever onBodyData builds the body.
 */
package cn.zalvelio.www.http.request.misc

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Common

class HorseVoicesNameCoder private constructor(context: Context, private val scenario: String) : BaseBusinessCoder<Common.GetHorseVoicesNameListResponse>(context) {
    init {
        interfaceName = "/commonCtl/getHorseVoicesNameList"
    }

    override fun parseData(data: ByteArray): Common.GetHorseVoicesNameListResponse {
        return Common.GetHorseVoicesNameListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A fresh request is built on every call from the same scenario, so repeated calls produce
        // the same bytes.
        return Common.GetHorseVoicesNameListRequest.newBuilder().setFileApplicationScenario(scenario).build().toByteArray()
    }

    companion object {
        fun create(context: Context, scenario: String) = HorseVoicesNameCoder(context, scenario)
    }
}
