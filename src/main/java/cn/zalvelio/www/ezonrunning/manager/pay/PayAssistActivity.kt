/*
 * A screenless Activity reads the channel and payment string from its Intent, runs an AliPayTask
 * for the Alipay channel, then forwards the result to AliPayManager and finishes; onDestroy
 * releases the task.
 */
package cn.zalvelio.www.ezonrunning.manager.pay

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

/**
 *    desc  : 无页面的Activity，用于发起支付并在收到结果后释放
 *
 */
class PayAssistActivity : Activity(), PayCallback<PayResult> {

    private var payTask:AliPayTask? = null

    companion object {
        /**
         * Intent extra keys and channel values that callers must use when starting this Activity.
         */
        private var channelExtraKey = "KEY_PAY_CHANNEL"
        private  var aliChannelValue = "PAY_CHANNEL_ALI"
        private  var wechatChannelValue = "PAY_CHANNEL_WECHAT"
        private var payStringExtraKey = "PAY_STRING"
    }

    private fun startPay(payParams: String) {
        payTask = AliPayTask(this,this)

        payTask!!.pay(payParams)
    }


    /**
     * Reached through dispatch once payV2 returns; finishing here closes the screenless Activity,
     * which leads to onDestroy and the task's release.
     */
    override fun accept(t: PayResult) {
        AliPayManager.getInstance().notifyResult(t)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are required; missing either closes the Activity without paying.
        if (!intent.hasExtra(channelExtraKey) || !intent.hasExtra(payStringExtraKey)) {
            finish()
        } else {
            val payParams = intent.getStringExtra(payStringExtraKey)
            if (TextUtils.isEmpty(payParams)) {
                finish()
                return
            }

            val channel = intent.getStringExtra(channelExtraKey)
            when (channel) {
                aliChannelValue -> {
                    startPay(payParams!!)
                }

                wechatChannelValue -> {

                }
                else -> {
                    finish()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        payTask?.release()
        payTask = null
    }

}
