/*
 * Looks up the newest mini app package: onBuildParams adds appType to the form, and the JSON reply
 * passes through onFormContent to parseData, with any exception there, including one from
 * onSuccess, delivered as error -999.
 */
package cn.zalvelio.www.http.ext

import android.content.Context
import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.google.gson.Gson
import java.util.TreeMap

/**
 * Asks "/miniApp/info" (a form post, JSON answer) for the newest package of the mini app appType.
 */
class MiniAppInfoCoder private constructor(context: Context, private val appType: String) :
    BaseBusinessCoder<MiniAppInfo>(context) {
    companion object {
        fun create(context: Context, appType: String): MiniAppInfoCoder {
            return MiniAppInfoCoder(context, appType)
        }
    }

    init {
        interfaceName = "/miniApp/info"
        requestType = ProtocolRequestType.Form
    }

    override fun onBuildParams(map: TreeMap<String, String>) {
        super.onBuildParams(map)
        map["appType"] = appType
    }

    override fun onFormContent(result: String) {
        try {
            onSuccess(parseData(result.toByteArray()))
        } catch (e: Exception) {
            deliverError(-999, e.toString())
        }
    }

    override fun parseData(data: ByteArray): MiniAppInfo {
        // Gson fills a MiniAppInfo made through its no-argument constructor, so fields missing
        // from the JSON keep their initial values.
        return Gson().fromJson(String(data), MiniAppInfo::class.java)
    }
}
