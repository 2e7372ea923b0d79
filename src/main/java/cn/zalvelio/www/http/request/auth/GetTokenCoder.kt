/*
 * Holds one shared coder for "/auth/token" that gets an access token, then lets coders waiting on
 * that token carry on. A waiting coder registers through getInstanceFor, which also rebuilds the
 * request body. execute then either passes on the cached userIdentifier at once or, if there is
 * none, hands this coder to GetCodeCoder. On success the token is saved in UserCacheManager and
 * queued coders go back onto the pool; on failure each queued coder gets the same error. The
 * tokenRequesting flag, guarded by lock, stops a second execute from starting while one is
 * running.
 */
package cn.zalvelio.www.http.request.auth

import android.content.Context
import android.text.TextUtils

import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder

import com.zalvelio.protocbuf.entity.Auth
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

import java.util.Collections

/**
 * The constructor is private, so the companion's lazy instance is the only GetTokenCoder.
 */
class GetTokenCoder private constructor(context: Context) :
    BaseProtocolCoder<String>(context) {

    /**
     * 请求数据体
     */
    private lateinit var request: GetTokenRequestPackage

    /**
     * 是否正在请求token,true请求中
     */
    private var tokenRequesting = false

    /**
     * 等待唯一的token获取成功之后队列
     */
    private val pendingCoders = Collections.synchronizedList<BaseProtocolCoder<*>>(mutableListOf())

    /**
     * Monitor guarding tokenRequesting; execute checks and sets the flag under it in one step.
     */
    private val lock = Any()

    init {
        interfaceName = "/auth/token"
    }

    /**
     * token成功
     */
    private fun finishWithToken(s: String?) {
        // When coders are waiting, they are rerun and this coder's own success callback is not
        // called; the base callback fires only when nobody is queued.
        if (pendingCoders.size > 0) {
            //token已经刷新, 执行队列中其他任务(不需要获取token, 正常的接口请求带上头就行了)
            flushPendingCoders()
        } else {
            super.onSuccess(s)
            clearRequesting()
        }
    }

    /**
     * 执行队列中其他任务(不需要获取token, 请求接口带上头就行了)
     */
    private fun flushPendingCoders() {
        // The queue is taken and the flag cleared before the coders run, so a coder that comes
        // back at once (a rejected token) is queued for the next token instead of being dropped.
        val coders = ArrayList(pendingCoders)
        pendingCoders.clear()
        clearRequesting()
        for (coder in coders) {
            executeOnPool(coder)
        }
    }

    @Synchronized
    private fun clearRequesting() {
        synchronized(lock) {
            tokenRequesting = false
        }
    }

    @Synchronized
    private fun markRequesting() {
        synchronized(lock) {
            tokenRequesting = true
        }
    }

    /**
     * Decodes the bytes as Auth.GetTokenResponse and keeps only the access token.
     */
    override fun parseData(data: ByteArray): String {
        val response = Auth.GetTokenResponse.parseFrom(data)
        val accessToken = response.accessToken // 返回的token
        return accessToken
    }

    override fun deliverError(i: Int, errorMsg: String) {
        // Every waiting coder gets the same code and message, and then the queue is emptied. The
        // base error path runs only when nothing is queued. The flag is cleared either way, so the
        // next execute can try again.
        if (pendingCoders.size > 0) {
            for (index in 0 until pendingCoders.size) {
                if (pendingCoders.size > 0) {
                    pendingCoders[index].deliverError(i, errorMsg)
                }
            }
            pendingCoders.clear()
        } else {
            super.deliverError(i, errorMsg)
        }
        clearRequesting()
    }

    override fun execute() {
        synchronized(lock) {
            // A call made while a request is running returns without doing anything. Coders added
            // through getInstanceFor in the meantime still run, because the queue is copied only
            // when the running request finishes.
            if (tokenRequesting) {
                return
            }
            tokenRequesting = true
        }
        markRequesting()
        EZLog.dFile("GetTokenCoder has token : " + !TextUtils.isEmpty(UserCacheManager.getInstance().userIdentifier))
        // A non-empty userIdentifier counts as a token already held, so no network request is made
        // and the cached value is used.
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().userIdentifier)) { // token是异步获取, 获取到后所有请求在队列里面
            if (pendingCoders.size > 0) {
                flushPendingCoders()
            } else {
                finishWithToken(UserCacheManager.getInstance().userIdentifier)
            }
        } else {
            clearDone()
            contextRef.get()?.let {
                // With no token, this coder is given to GetCodeCoder and that coder runs, instead
                // of the token request being sent directly.
                GetCodeCoder.attachCoder(it, this).execute()
            }
        }
    }

    override fun onSuccess(s: String?) {
        EZLog.dFile("GetTokenCoder callbackSuccess saveToken")
        // The token is saved before the queue is flushed, so it is already cached when the waiting
        // coders run.
        UserCacheManager.getInstance().saveToken(s)
        finishWithToken(s)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // The code comes from UserCacheManager, and the other fields come from request. request
        // must already be set by getInstance or getInstanceFor, otherwise the lateinit access
        // throws.
        val code = UserCacheManager.getInstance().code
        val builder = Auth.GetTokenRequest.newBuilder()
        builder.setAppVer(request.appVer)
        builder.setClientName(request.clientName)
        builder.setClientSecret(request.clientSecret)
        builder.setCode(code)
        builder.setOsLang(request.osLang)
        builder.setOsVer(request.osVer)
        EZLog.dFile("GetTokenCoder request: $request")
        return builder.build().toByteArray()
    }

    companion object {

        /**
         * Built from the application context, so the context passed to getInstance is used only to
         * fill the request body.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GetTokenCoder(LibAppHelper.getApplicationNonNull())
        }

        @Synchronized
        fun getInstance(context: Context): GetTokenCoder {
            val coder = instance
            // Each call replaces the request body with a freshly populated one.
            coder.request = GetTokenRequestPackage().populateFromContext(context)
            return coder
        }

        @Synchronized
        fun getInstanceFor(
            context: Context,
            coder: BaseProtocolCoder<*>
        ): GetTokenCoder {
            val instance = instance
            instance.request = GetTokenRequestPackage().populateFromContext(context)
            EZLog.dFile("GetToken request : " + instance.request)
            // A coder that is already queued (by equals) is not added again, so it runs once per
            // token.
            if (!instance.pendingCoders.contains(coder)) {
                instance.pendingCoders.add(coder)
            }
            return instance
        }
    }
}
