/*
 * Runs the Alipay payV2 call inside launchInGlobal, then uses runOnMain to hand the wrapped
 * PayResult to the constructor's callback through dispatch.
 */
package cn.zalvelio.www.ezonrunning.manager.pay

import android.app.Activity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import com.alipay.sdk.app.PayTask
import com.cyrorio.lib.base.utils.EZLog

class AliPayTask(private var activity: Activity?, payResultValidator: PayCallback<PayResult>) :
    PayResultDispatcher<PayResult>(payResultValidator) {

    /**
     * Drops the Activity reference so this task stops holding the screen after it is destroyed.
     */
    fun release() {
        activity = null
    }

    fun pay(payParams: String) {
        launchInGlobal {
            val alipay = PayTask(activity)

            val result = alipay.payV2(payParams, true)
            EZLog.d("msp", result.toString())
            runOnMain {
                dispatch(PayResult(result))
            }

        }

    }
}
