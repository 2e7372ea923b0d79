/*
 * Handles taps on push notifications. A custom action forwards the message's custom payload to the
 * main view model event channel under EVENT_BUS_KEY_PUSH. EzonPushActivity uses the same channel
 * and key, so one listener handles both routes. The other overrides call the SDK's default
 * behavior first (dismiss, launch the app, open an activity, open a URL) and only add a log line
 * after it.
 */
package cn.zalvelio.www.ezonrunning.push

import android.content.Context
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.EZLog

/**
 * The internal constructor limits creation to this module, as initPush does.
 */
class NotificationClickHandler internal constructor() : UmengNotificationClickHandler() {
    override fun dealWithCustomAction(context: Context, message: UMessage) {
        EZLog.d("UmengNotificationClickHandler dealWithCustomAction message :$message")
        LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").post(
            LiveDataEventData("EVENT_BUS_KEY_PUSH", message.custom)
        )
    }

    override fun dismissNotification(context: Context?, message: UMessage?) {
        super.dismissNotification(context, message)
        EZLog.d("UmengNotificationClickHandler dismissNotification p1 :$message")
    }

    override fun launchApp(context: Context?, message: UMessage?) {
        super.launchApp(context, message)
        EZLog.d("UmengNotificationClickHandler launchApp p1 :$message")
    }

    override fun openActivity(context: Context?, message: UMessage?) {
        super.openActivity(context, message)
        EZLog.d("UmengNotificationClickHandler openActivity p1 :$message")
    }

    override fun openUrl(context: Context?, message: UMessage?) {
        super.openUrl(context, message)
        EZLog.d("UmengNotificationClickHandler openUrl p1 :$message")
    }
}
