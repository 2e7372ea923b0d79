/*
 * Holds one lazily created, process-wide instance that hands each payment result to its current
 * listener.
 */
package cn.zalvelio.www.ezonrunning.manager.pay

class AliPayManager private constructor() {

    companion object {
        private val lazyInstance: Lazy<AliPayManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AliPayManager()
        }

        fun getInstance() = lazyInstance.value
    }


    private var payResultListener: PayResultListener? = null


    interface PayResultListener{
        fun onPayResult(payResult: PayResult)
    }

    fun notifyResult(payResult: PayResult){
        payResultListener?.onPayResult(payResult)
        // Cleared after one delivery, so each listener receives at most one result.
        payResultListener = null
    }

}
