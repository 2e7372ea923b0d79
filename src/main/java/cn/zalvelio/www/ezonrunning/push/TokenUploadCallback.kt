/*
 * Shared callback for device token uploads; it only logs the returned status, ignoring msg and
 * result, so a failed upload goes unnoticed apart from the log.
 */
package cn.zalvelio.www.ezonrunning.push

import cn.zalvelio.www.http.ResultCallback
import com.cyrorio.lib.base.utils.EZLog

internal class TokenUploadCallback<T> : ResultCallback<Boolean> {
    companion object {
        /**
         * One instance is reused by every upload in BasePushManager, which works because the
         * callback holds no state.
         */
        val instance: TokenUploadCallback<Any> = TokenUploadCallback()
    }

    override fun onResult(status: Int, msg: String?, result: Boolean?) {
        EZLog.d("updateUpushDeviceToken onResult :status = $status ")
    }
}
