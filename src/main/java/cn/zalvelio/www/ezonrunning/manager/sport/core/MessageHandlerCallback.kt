/*
 * Passes every message that reaches the client's Handler to SportClient.handleMessage and marks it
 * as handled.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core

import android.os.Handler
import android.os.Message

internal class MessageHandlerCallback(private val client: SportClient) : Handler.Callback {

    // 最终返回true才不会请求到底层其他的Handler
    override fun handleMessage(msg: Message): Boolean {
        client.handleMessage(msg)
        return true
    }
}
