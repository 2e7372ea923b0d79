/*
 * Sends a form-encoded POST to the legacy server and turns its JSON reply into a T. Instances come
 * only from create. The RequestBuilder supplies the interface name, the form parameters and the
 * Gson target type. onFormContent checks the success flag and deserializes either pageResult or
 * object for onSuccess. Otherwise it reports the server message through deliverError with code
 * -999.
 */
package cn.zalvelio.www.ezonrunning.migrate.api

import android.content.Context
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.basecoder.ProtocolMethod
import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import com.google.gson.Gson
import org.json.JSONObject
import java.util.TreeMap

class MigrateRequest<T> private constructor(
    context: Context,
    private val builder: RequestBuilder
) : BaseProtocolCoder<T>(context) {
    init {
        requestType = ProtocolRequestType.Form
        method = ProtocolMethod.Post
        interfaceName = builder.getInterfaceName()
    }

    override fun parseData(data: ByteArray): T? {
        return null
    }

    override val url: String
        // The system property app.legacy.url points the legacy server elsewhere (as app.server.url does the app's).
        get() = System.getProperty("app.legacy.url", "http://203.0.113.10:8084/huaAppServer/")

    override fun onFormContent(json: String) {
        val resultJson = JSONObject(json)
        // A reply without a success key counts as a failure.
        if (resultJson.optBoolean("success", false)) {
            // pageResult wins when both keys are present. An absent object key yields an empty
            // string, which Gson turns into null, so onSuccess can receive null.
            val data = if (resultJson.has("pageResult")) {
                val dataString = resultJson.optString("pageResult", "")
                Gson().fromJson<T>(dataString, builder.getType())
            } else {
                val dataString = resultJson.optString("object", "")
                Gson().fromJson<T>(dataString, builder.getType())
            }
            this.onSuccess(data)
        } else {
            val msg = resultJson.optString("resultMessage", "Please try again!")
            deliverError(-999, msg)
        }
    }

    override fun onBuildParams(params: TreeMap<String, String>) {
        params.putAll(builder.getParams())
    }

    companion object {
        fun <T> create(context: Context, builder: RequestBuilder): MigrateRequest<T> {
            return MigrateRequest<T>(context, builder)
        }
    }
}
