/*
 * Shares one authorization-code request, and other coders wait in its queue. attachCoder stores
 * client info and queues a coder. execute either reuses the code cached in UserCacheManager or
 * sends a request to /auth/code. On success, the code is cached and each queued coder is run on
 * the pool. On failure, each queued coder gets the error instead. The requesting flag is guarded
 * by stateLock and stops a second execute from starting while one is in flight. Every finishing
 * path clears this flag.
 */
package cn.zalvelio.www.http.request.auth

import android.content.Context
import android.text.TextUtils
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import com.zalvelio.protocbuf.entity.Auth.GetCodeRequest
import com.zalvelio.protocbuf.entity.Auth.GetCodeResponse
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import java.util.ArrayList
import java.util.Collections

class GetCodeCoder private constructor(context: Context) : BaseProtocolCoder<String?>(context) {
    /**
     * Set on every attachCoder call. onBodyData dereferences it with !!, so attachCoder must run
     * before the body is built.
     */
    private var clientInfo: GetCodeRequestPackage? = null
    /**
     * Coders waiting for the code. attachCoder skips duplicates, and the queue is emptied once it
     * has been flushed or failed.
     */
    private val coders: MutableList<BaseProtocolCoder<*>> = Collections.synchronizedList(ArrayList())
    private var requesting = false
    private val stateLock = Any()
    /**
     * Returns true only when at least one coder was queued and received the error, so deliverError
     * can skip the base error path. It clears requesting in both cases.
     */
    private fun failPendingCoders(code: Int, errorMsg: String): Boolean {
        var handled = false
        synchronized(queueLock) {
            if (coders.size > 0) {
                for (i in coders.indices) {
                    coders[i].deliverError(code, errorMsg)
                }
                coders.clear()
                handled = true
            }
        }
        markIdle()
        return handled
    }

    /**
     * With an empty queue, the code goes to the base success handler. Otherwise the queued coders
     * run and the base handler is not called.
     */
    private fun deliverResult(code: String?) {
        if (coders.size > 0) {
            //消息队列不为空,说明还有coder未执行的情况下,执行IO任务
            flushPendingCoders()
        } else {
            super.onSuccess(code)
            markIdle()
        }
    }

    @Synchronized
    private fun flushPendingCoders() {
        synchronized(queueLock) {
            if (coders.size > 0) {
                for (i in coders.indices) {
                    executeOnPool(coders[i])
                }
                coders.clear()
            }
        }
        markIdle()
    }

    @Synchronized
    private fun markIdle() {
        synchronized(stateLock) { requesting = false }
    }

    @Synchronized
    private fun markRequesting() {
        synchronized(stateLock) { requesting = true }
    }

    protected override fun parseData(data: ByteArray): String {
        val response = GetCodeResponse.parseFrom(data)
        return response.code
    }

    override fun deliverError(code: Int, errorMsg: String) {
        if (failPendingCoders(code, errorMsg)) {
            return
        }
        super.deliverError(code, errorMsg)
        markIdle()
    }

    override fun execute() {
        synchronized(stateLock) {
            if (requesting) {
                return
            }
            requesting = true
        }
        EZLog.dFile("GetCodeCoder code cached : ${!TextUtils.isEmpty(UserCacheManager.getInstance().code)}")
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().code)) {
            // 已请求授权码 执行对应队列
            if (coders.size > 0) {
                //消息队列不为空,说明还有coder未执行的情况下,执行IO任务
                flushPendingCoders()
            } else {
                deliverResult(UserCacheManager.getInstance().code)
            }
        } else {
            clearDone()
            super.execute()
        }
    }

    protected override fun onSuccess(responseData: String?) {
        EZLog.dFile("GetCodeCoder >>> code received ,coders size : ${coders.size}")
        UserCacheManager.getInstance().saveCode(responseData)
        deliverResult(responseData)
    }

    override fun shouldPostError(): Boolean {
        return false //这里不抛错误
    }

    override fun onBodyData(): ByteArray {
        val builder = GetCodeRequest.newBuilder()
                .setAppVer(clientInfo!!.appVer)
                .setClientName(clientInfo!!.clientName)
                .setMachineCode(clientInfo!!.machineCode)
                .setOsLang(clientInfo!!.osLang)
                .setOsModel(clientInfo!!.osModel)
                .setOsSystem(clientInfo!!.osSystem)
                .setOsVer(clientInfo!!.osVer)
        EZLog.dFile("GetCodeCoder builder: $builder")
        return builder.build().toByteArray()
    }

    companion object {
        /**
         * Built lazily only once, using the application context rather than any caller's context.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GetCodeCoder(LibAppHelper.getApplicationNonNull()) }
        private val queueLock = Any()
        private val mInstance: GetCodeCoder
            get() = instanceLazy.value

        /**
         * Each call replaces the shared clientInfo, so the request sends the device details of the
         * latest caller.
         */
        fun attachCoder(context: Context, coder: BaseProtocolCoder<*>): GetCodeCoder {
            val getCodeCoder = mInstance
            val clientInfo = GetCodeRequestPackage()
            clientInfo.populateFromContext(context)
            getCodeCoder.clientInfo = clientInfo
            synchronized(queueLock) {
                if (!getCodeCoder.coders.contains(coder)) //避免重复添加业务到队列里
                    getCodeCoder.coders.add(coder)
            }
            return getCodeCoder
        }
    }

    init {
        interfaceName = "/auth/code"
    }
}
