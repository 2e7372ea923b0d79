/*
 * Links the SDK's message handler to a BasePushManager. When a notification message arrives, the
 * SDK asks this handler for the Notification to post and gets whatever the manager's
 * buildNotification returns. Only getNotification is overridden.
 */
package cn.zalvelio.www.ezonrunning.push

import android.app.Notification
import android.content.Context
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

class PushMessageHandler internal constructor(private val pushManager: BasePushManager) : UmengMessageHandler() {
    /**
     * 通知的回调方法（通知送达时会回调）
     */
    override fun getNotification(context: Context, msg: UMessage): Notification {
        return pushManager.buildNotification(context, msg)
    }
}
