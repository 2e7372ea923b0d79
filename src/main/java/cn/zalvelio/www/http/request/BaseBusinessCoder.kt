/*
 * Base class for business requests. It adds the cached user identifier as the "token" parameter.
 * Calling execute does not send this request directly; it hands this coder to GetTokenCoder and
 * executes that. If the network layer reports code 3, it blanks the stored token and runs execute
 * again.
 */
package cn.zalvelio.www.http.request

import android.content.Context
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.request.auth.GetTokenCoder
import com.cyrorio.lib.base.utils.EZLog
import java.util.TreeMap

/**
 * function：基础业务协议工作者
 */
abstract class BaseBusinessCoder<T>(context: Context) : BaseProtocolCoder<T>(context) {
    private var retryCount = 0//网络层重试次数
    override fun onBuildParams(map: TreeMap<String, String>) {
        map["token"] = UserCacheManager.getInstance().userIdentifier
    }

    /**
     * 网络层错误回调
     *
     * @param code
     * @param errorMsg
     */
    override fun deliverError(code: Int, errorMsg: String) {
        // Retries only up to three times per instance, because retryCount is never reset. After
        // that, code 3 goes to the base error handler like any other error.
        if (code == 3 && retryCount < 3) {
            //token无效的错误,清空token后重新执行
            retryCount++
            EZLog.d("BaseBusinessCoder saveToken  err_access_token_invalid")
            UserCacheManager.getInstance().saveToken("")
            execute()
            return
        }
        super.deliverError(code, errorMsg)
    }

    override fun execute() {
        val context = contextRef.get()
        if (context != null) {
            GetTokenCoder.getInstanceFor(context, this).execute()
        }
    }
}
