/*
 * Lazily created singleton that sets up the WeChat SDK API object.
 */
package cn.zalvelio.www.ezonrunning.manager.pay

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 *    desc  :微信支付
 */
class WePayManager private constructor(){

    /**
     * Set only by register; reading it before register throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msgApi:IWXAPI
    companion object {
        private val lazyInstance: Lazy<WePayManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WePayManager()
        }

        fun getInstance() = lazyInstance.value
    }

    /**
     * Must run before msgApi is used; each call creates and registers a new API object.
     */
    fun register(){
        msgApi = WXAPIFactory.createWXAPI(AbsRunningApplication.getInstance(), null)
        msgApi .registerApp("WECHAT_APP_ID_PLACEHOLDER")
    }


    interface PayStatusListener{

    }

}
