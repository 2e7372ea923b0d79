/*
 * Turns raw push JSON into app objects: parsePushData reads payload fields into PushBodyData, and
 * parseMessage rebuilds a UMessage from an intent's "body" extra. Both log their input and return
 * null instead of throwing on any parse exception.
 */
package cn.zalvelio.www.ezonrunning.push

import android.content.Intent
import com.umeng.message.entity.UMessage
import com.cyrorio.lib.base.utils.EZLog
import org.json.JSONObject

object PushParser {
    fun parsePushData(body: String): PushBodyData? {
        EZLog.d("PushConstValue  parsePushData :$body")
        try {
            val obj = JSONObject(body)
            // optString returns an empty string for a missing key, so {"needUserId":true} gives
            // PushBodyData("", true), not a null url.
            val urlContent = obj.optString("url")
            val needUserId = obj.optBoolean("needUserId", false)
            return PushBodyData(urlContent,needUserId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun parseMessage(intent: Intent): UMessage? {
        val body: String? = intent.getStringExtra("body")
        EZLog.d("PushConstValue  parseMsg :$body")
        // Any exception from building the JSON or the UMessage is caught here and yields null.
        try {
            val json = JSONObject(body)
            return UMessage(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
