/*
 * Fetches the dials that fit a device: onBuildParams adds hardwareInfo, lcd and toolVersion to the
 * form, and the JSON reply goes through onFormContent into parseData; any exception there,
 * including one thrown from onSuccess, becomes error -999.
 */
package cn.zalvelio.www.http.ext

import android.content.Context
import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.google.gson.Gson
import java.util.TreeMap

/**
 * Asks "/dial/fit829List" (a form post, JSON answer) for the watch faces that fit a device's hardware,
 * screen and tool version.
 */
class Fit829DialCoder private constructor(
    context: Context,
    private val hardwareInfo: String,
    private val lcd: String,
    private val toolVersion: String
) : BaseBusinessCoder<List<Fit829Dial>>(context) {
    companion object {
        fun create(context: Context, hardwareInfo: String, lcd: String, toolVersion: String): Fit829DialCoder {
            return Fit829DialCoder(context, hardwareInfo, lcd, toolVersion)
        }
    }

    init {
        interfaceName = "/dial/fit829List"
        requestType = ProtocolRequestType.Form
    }

    override fun onBuildParams(map: TreeMap<String, String>) {
        // The base parameters go in first; the three puts after it replace any key of the same
        // name, and the TreeMap keeps all keys sorted.
        super.onBuildParams(map)
        map["hardwareInfo"] = hardwareInfo
        map["lcd"] = lcd
        map["toolVersion"] = toolVersion
    }

    override fun onFormContent(result: String) {
        try {
            onSuccess(parseData(result.toByteArray()))
        } catch (e: Exception) {
            deliverError(-999, e.toString())
        }
    }

    override fun parseData(data: ByteArray): List<Fit829Dial> {
        // A JSON array maps to Array<Fit829Dial>; an empty reply makes Gson return null, so toList
        // throws and onFormContent reports the failure.
        return Gson().fromJson(String(data), Array<Fit829Dial>::class.java).toList()
    }
}
