/*
 * Runs one HTTP protocol request on a background pool and hands its outcome to the main thread.
 * execute or runSync queues run, which picks a base address, builds an okhttp Call from method and
 * requestType, and executes it synchronously on the pool thread. The response body is routed by
 * requestType to protobuf parsing, a file stream hook or a form text hook. Success ends in
 * onSuccess and every failure in deliverError, and both reach deliver, which posts to the main
 * looper and counts down the latch that awaitResult waits on. The isDone flag is shared by these
 * paths and stops a finished coder from running again until clearDone resets it.
 */
package cn.zalvelio.www.http.basecoder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import cn.zalvelio.www.encrypt.EncryptUtils
import cn.zalvelio.www.http.R
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.call.HttpCallFactory
import com.zalvelio.protocbuf.entity.Base
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.NetworkUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.Response

/**
 * T is the type parseData produces; subclasses must supply parseData and may override the url,
 * body, parameter and file hooks.
 */
abstract class BaseProtocolCoder<T>(context: Context) : Runnable {
    /**
     * requestType decides four things: whether run resolves the base address itself, which call
     * builder is used, whether resolveUrl appends the parameter map, and how parseResponse reads
     * the body.
     */
    protected var requestType: ProtocolRequestType = ProtocolRequestType.Data
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a queued request does not keep the context alive; once it is cleared, deliver
     * and deliverError post nothing but still release the latch.
     */
    protected val contextRef: WeakReference<Context> = WeakReference<Context>(context)
    /**
     * Set to true by onSuccess and deliverError; run does nothing while it is true, so a second
     * execute on a finished coder is skipped unless clearDone is called first.
     */
    private var isDone: Boolean = false
    private var callback: ResultCallback<T>? = null
    protected var method: ProtocolMethod = ProtocolMethod.Post
    /**
     * Written only by onSuccess, before deliver counts the latch down, so a thread returning from
     * awaitResult sees the value.
     */
    private var result: T? = null
    protected var interfaceName: String = ""
    private var call: Call? = null
    /**
     * Stays null unless runSync made it; awaitResult relies on it being non-null.
     */
    private var latch: CountDownLatch? = null

    override fun run() {
        var url = this.url
        // Only Data requests resolve the host here; every other type keeps the url property, which
        // by default returns whatever baseUrlOverride holds at that moment.
        if (requestType == ProtocolRequestType.Data) {
            url = resolveBaseUrl()
            // An empty address means no base could be resolved, so run reports -999 with the
            // endpoint name appended instead of sending anything.
            if (TextUtils.isEmpty(url)) {
                val appHelper = LibAppHelper.getApplicationNonNull()
                deliverError(
                    -999,
                    appHelper.getString(R.string.hp_disable_network) + ApiEndpoints.formatEndpoint(
                        interfaceName
                    )
                )
                return
            }
        }
        // The signed address is built only inside the try below: building it reads the app's
        // meta-data, and a throw here ended the run with no answer, so the token request (and
        // every request queued behind it) stayed waiting for good.
        EZLog.dFile("BaseProtocolCoder run url  " + url + interfaceName + " ,isDone : " + isDone)
        if (!isDone) {
            EZLog.dFile("BaseProtocolCoder start.........")
            try {
                var httpCall: Call? = null
                // The Get method is checked first, so a Get request of any requestType ignores the
                // body, file and form builders.
                if (method === ProtocolMethod.Get) {
                    httpCall = HttpCallFactory.getInstance().get(resolveUrl(url))
                } else if (requestType == ProtocolRequestType.FileFormWithProto) {
                    httpCall = HttpCallFactory.getInstance()
                        .postFormFile(resolveUrl(url), onBodyData(), getUploadFiles())
                } else if (requestType == ProtocolRequestType.Form) {
                    val params = TreeMap<String, String>()
                    onBuildParams(params)
                    // A Form request with no parameters is sent as a GET; for Form, resolveUrl
                    // appends no parameter map, so the address is just base plus interfaceName.
                    httpCall = if (!params.isEmpty()) {
                        HttpCallFactory.getInstance().postForm(resolveUrl(url), params)
                    } else {
                        HttpCallFactory.getInstance().get(resolveUrl(url))
                    }
                } else {
                    httpCall = HttpCallFactory.getInstance().post(resolveUrl(url), onBodyData())
                }
                this.call = httpCall
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // call stays null when a builder or resolveUrl threw inside the try, which is reported
            // as -998.
            if (this.call != null) {
                executeCall()
            } else {
                val appHelper = LibAppHelper.getApplicationNonNull()
                deliverError(-998, appHelper.getString(R.string.hp_error_params))
            }
            EZLog.dFile("BaseProtocolCoder end.........")
        }
    }

    private fun deliver(errCode: Int, errMsg: String, result: T?) {
        // Once the context has been collected, nothing is posted; the latch is still counted
        // down, so awaitResult does not wait for good.
        if (contextRef.get() == null) {
            latch?.countDown()
            return
        }
        // The result task is posted before the latch is released, so a waiting thread may resume
        // before the main-thread task runs.
        handler.post(CallbackResultTask(this, errCode, errMsg, result))
        if (latch != null) {
            latch!!.countDown()
        }
    }

    open fun deliverError(errCode: Int, errMsg: String) {
        // isDone is set before the context check, so even an error that posts nothing marks the
        // run finished.
        isDone = true
        if (contextRef.get() == null) {
            latch?.countDown()
            return
        }
        // The toast task is posted ahead of the result task, so on the main looper it runs first;
        // an empty message, or shouldPostError returning false, skips it.
        if (shouldPostError() && !TextUtils.isEmpty(errMsg)) {
            handler.post(ShowToastTask(this, errMsg))
        }
        deliver(errCode, errMsg, null)
    }

    protected open fun onBuildParams(params: TreeMap<String, String>) {}

    protected open val url: String
        /**
         * 获取url，子类重写
         */
        protected get() = ApiEndpoints.baseUrlOverride

    protected open fun onBodyData(): ByteArray {
        return ByteArray(0)
    }

    @Throws(Exception::class)
    protected abstract fun parseData(bytes: ByteArray): T?

    protected fun parseBaseResponse(`in`: InputStream?) {
        // parseFrom reads the whole stream; a malformed body throws
        // InvalidProtocolBufferException, an IOException, which reaches the IOException catch in
        // executeCall and is reported as a network retry error.
        val baseResponse = Base.BaseResponse.parseFrom(`in`)
        // Only err_none returns early; every other code falls through to the final deliverError
        // with the server's numeric code and errInfo.
        when (baseResponse.errCode) {
            Base.ErrorCode.err_none -> {
                val data = baseResponse.data.toByteArray()
                try {
                    val dataBean: T? = parseData(data)
                    onSuccess(dataBean)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parseData failure is reported with the code of err_none itself, not a
                    // separate parse-failure code.
                    deliverError(baseResponse.errCodeValue, "parseData fail")
                    return
                }
            }
            Base.ErrorCode.err_auth_code_invalid -> {
                EZLog.dFile(
                    "parseData err_auth_code_invalid ........interfaceName : " + interfaceName +
                            " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
                )
                // The cached code is overwritten with an empty string before the error is
                // delivered, so the next request reads the cleared value.
                UserCacheManager.getInstance().saveCode("")
            }
            Base.ErrorCode.err_access_token_invalid -> {
                EZLog.dFile(
                    "parseData err_access_token_invalid ........interfaceName : " + interfaceName +
                            " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
                )
                // Same as above for the cached token.
                UserCacheManager.getInstance().saveToken("")
            }
            Base.ErrorCode.err_client_secret_invalid -> EZLog.dFile(
                "parseData err_client_secret_invalid ........interfaceName : " + interfaceName +
                        " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
            )
            Base.ErrorCode.err_sig_invalid -> EZLog.dFile(
                "parseData err_sig_invalid ........interfaceName : " + interfaceName +
                        " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
            )
            else -> EZLog.dFile(
                "parseData unkown ........interfaceName : " + interfaceName +
                        " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
            )
        }
        deliverError(baseResponse.errCodeValue, baseResponse.errInfo)
    }

    fun setCallback(callback: ResultCallback<T>?) {
        this.callback = callback
    }

    private fun parseResponse(value: Response) {
        val body = value.body()!!
        val `in` = body.byteStream()
        // File and FileWithParams hand the raw stream to onFileStream; Data and FileFormWithProto
        // expect a Base.BaseResponse envelope.
        if (requestType == ProtocolRequestType.Data || requestType == ProtocolRequestType.FileFormWithProto) {
            parseBaseResponse(`in`)
        } else if (requestType == ProtocolRequestType.File || requestType == ProtocolRequestType.FileWithParams) {
            onFileStream(`in`)
        } else if (requestType == ProtocolRequestType.Form) {
            // Form reads the body as text with string(); the stream taken above is left unread.
            val result = body.string()
            onFormContent(result)
        }
        // Close failures are only printed, so a result already delivered is not followed by an
        // error.
        try {
            body.close()
            if (`in` != null) {
                `in`.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected open fun onFormContent(result: String) {}

    /**
     * 数据请求成功
     */
    protected open fun onSuccess(data: T?) {
        isDone = true
        result = data
        deliver(0, "success", result)
    }

    open fun execute() {
        executeOnPool(this)
    }

    protected fun executeOnPool(runnable: Runnable?) {
        // A null runnable is silently ignored.
        if (runnable != null) {
            ExecutorManager.getInstance().submitTask(runnable)
        }
    }

    @Throws(IOException::class)
    protected open fun onFileStream(`in`: InputStream?) {}

    /**
     * Does not block; it only queues the run on the pool like execute. Use awaitResult to wait for
     * the outcome. The latch is made here, before the run is queued, so a run that ends first
     * still counts it down.
     */
    fun runSync(): BaseProtocolCoder<T> {
        latch = CountDownLatch(1)
        executeOnPool(this)
        return this
    }

    private fun resolveUrl(url: String): String {
        var url = url
        url = if (!interfaceName.startsWith("http")) {
            url + interfaceName
        } else {
            interfaceName
        }
        return if (shouldAppendParams()) {
            buildUrlWithParams(url)
        } else url
    }

    private fun buildUrlWithParams(url: String): String {
        // TreeMap keeps keys sorted, so genURLString receives the parameters in key order
        // regardless of insertion order.
        val params = TreeMap<String, String>()
        // The current time in milliseconds, so each built address differs.
        params["ts"] = System.currentTimeMillis().toString()
        val aType = MetaDataUtils.getApplicationMeta("a_type")
        if (!TextUtils.isEmpty(aType)) {
            params["aType"] = aType
        }
        val accountChannelType = MetaDataUtils.getApplicationMeta("account_channel_type")
        if (!TextUtils.isEmpty(accountChannelType)) {
            params["account_channel_type"] = accountChannelType
        }
        params["lang"] = MetaDataUtils.getLanguageTag()
        // Subclass parameters are added after the defaults, so a subclass using the same key
        // replaces ts, aType, lang or the others.
        onBuildParams(params)
        if (method === ProtocolMethod.Get) {
            // A Get request carries its body bytes as UTF-8 text, URL-encoded, in the ezonnew_data
            // parameter.
            val body = String(onBodyData(), Charset.forName("UTF-8"))
            val encode = URLEncoder.encode(body, "UTF-8")
            params["ezonnew_data"] = encode
        }
        EZLog.dFile("buildUrlWithParams :$params")
        return EncryptUtils.genURLString(url, params) //加密
    }

    protected open fun shouldPostError(): Boolean {
        return true
    }

    private fun shouldAppendParams(): Boolean {
        // File and Form requests are the only types left without the extra parameter map.
        return requestType == ProtocolRequestType.FileWithParams
                || requestType == ProtocolRequestType.Data
                || requestType == ProtocolRequestType.FileFormWithProto
    }

    protected open fun getUploadFiles(): List<File> {
        return emptyList<File>()
    }

    /**
     * Lets the same coder run again; the previous call field and result are not cleared here.
     */
    protected fun clearDone() {
        isDone = false
    }

    /**
     * Blocks the calling thread until the run's result or error counts the latch down, then
     * returns the stored result. Only onSuccess sets result, so any error path returns null. An
     * interrupt also returns whatever is stored at that moment.
     */
    fun awaitResult(): T? {
        try {
            latch!!.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return this.result
    }

    /**
     * All failures here are reported as -999 with the endpoint appended.
     */
    private fun executeCall() {
        var response: Response? = null
        try {
            response = this.call!!.execute()
            // isSuccessful means an HTTP status from 200 to 299; any other status is reported with
            // the reason phrase.
            if (response!!.isSuccessful) {
                EZLog.dFile("BaseProtocolCoder Response isSuccessful....")
                parseResponse(response)
            } else {
                var errMsg: String? = response.message()
                val appHelper = LibAppHelper.getApplicationNonNull()
                // An empty reason phrase falls back to the hp_server_error string.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = appHelper.getString(R.string.hp_server_error)
                }
                deliverError(-999, errMsg + ApiEndpoints.formatEndpoint(interfaceName))
            }
        } catch (e: ConnectException) {
            e.printStackTrace()
            val appHelper = LibAppHelper.getApplicationNonNull()
            deliverError(
                -999,
                appHelper.getString(R.string.hp_error_net_retry) + " " + ApiEndpoints.formatEndpoint(
                    interfaceName
                )
            )
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            val appHelper = LibAppHelper.getApplicationNonNull()
            deliverError(
                -999,
                appHelper.getString(R.string.hp_timeout_net_retry) + " " + ApiEndpoints.formatEndpoint(
                    interfaceName
                )
            )
        } catch (e: IOException) {
            e.printStackTrace()
            val appHelper = LibAppHelper.getApplicationNonNull()
            deliverError(
                -999,
                appHelper.getString(R.string.hp_error_net_retry) + " " + ApiEndpoints.formatEndpoint(
                    interfaceName
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // In Kotlin string concatenation a null exception message becomes the text "null".
            deliverError(-999, e.message + ApiEndpoints.formatEndpoint(interfaceName))
        } finally {
            // Runs after every branch, including after parseResponse already closed the body.
            response?.close()
        }
    }

    protected open fun resolveBaseUrl(): String {
        // With no context the address is built from getHost and nothing is cached; otherwise the
        // shared baseUrlOverride is filled once and reused by later calls and coders.
        val context = contextRef.get()
        val baseUrl: String
        if (context == null) {
            baseUrl = String.format("https://%s:8443/v3", ApiEndpoints.getHost())
        } else {
            if (TextUtils.isEmpty(ApiEndpoints.baseUrlOverride)) {
                // The app_server_url meta-data entry is the first source tried when nothing is
                // cached.
                ApiEndpoints.baseUrlOverride = MetaDataUtils.getApplicationMeta("app_server_url")
            }
            // The ping fallback runs only when nothing is cached and the network is enabled; with
            // the network disabled and nothing cached, the empty value is returned and run reports
            // the disabled-network error.
            if (TextUtils.isEmpty(ApiEndpoints.baseUrlOverride) && NetworkUtils.ifNetworkEnable(
                    context
                )
            ) {
                try {
                    // One echo request with a five-second deadline; waitFor blocks this pool
                    // thread until ping exits, and exit code 0 means the host replied.
                    val ping = "ping -c 1 -w 5 " + ApiEndpoints.getHost()
                    val process = Runtime.getRuntime().exec(ping)
                    val reachableUrl: String
                    if (process.waitFor() == 0) { //主机可达
                        reachableUrl = String.format("https://%s:8443/v3", ApiEndpoints.getHost())
                    } else { //主机不可达，改用备用主机
                        reachableUrl = String.format("https://%s:8443/v3", ApiEndpoints.getLegacyHost())
                    }
                    ApiEndpoints.baseUrlOverride = reachableUrl
                } catch (e: Exception) {
                    Log.e(TAG, e.localizedMessage)
                    ApiEndpoints.baseUrlOverride =
                        String.format(
                            "https://%s:8443/v3",
                            ApiEndpoints.getLegacyHost()
                        )
                }
            }
            baseUrl = ApiEndpoints.baseUrlOverride
        }
        return baseUrl
    }

    companion object {
        private val TAG: String = "BaseProtocolCoder"

        @JvmStatic
        fun getCallback(coder: BaseProtocolCoder<*>): ResultCallback<*>? {
            return coder.callback
        }
    }
}
