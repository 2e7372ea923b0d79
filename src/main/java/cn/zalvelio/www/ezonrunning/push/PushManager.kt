/*
 * Concrete push manager, used as a lazily created singleton. It draws each delivered message with
 * a custom RemoteViews layout showing the app icon, the message title and the message text. It
 * wraps that layout in a high-priority, auto-cancelling notification on a fixed channel id;
 * parsePushData just hands off to PushParser.
 */
package cn.zalvelio.www.ezonrunning.push

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import cn.zalvelio.www.ezonrunning.common.R
import com.umeng.message.entity.UMessage
import com.cyrorio.lib.base.app.LibAppHelper

class PushManager private constructor() : BasePushManager() {
    companion object {
        /**
         * The synchronized lazy makes the first access from any thread create the one instance;
         * the private constructor stops other code from making more.
         */
        val Instance: PushManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushManager() }

        fun parsePushData(body: String): PushBodyData? {
            return PushParser.parsePushData(body)
        }

    }



    override fun buildNotification(context: Context, msg: UMessage): Notification {
        val contentView = RemoteViews(context.packageName, R.layout.layout_notification_view)
        contentView.setImageViewResource(
            R.id.notification_large_icon,
            context.applicationInfo.icon
        )
        contentView.setTextViewText(R.id.notification_title, msg.title)
        contentView.setTextViewText(R.id.notification_text,msg.text)

        // On Android 8.0 and later, a notification is shown only if a channel with this id has
        // already been created.
        var build: Notification =
            NotificationCompat.Builder(LibAppHelper.getApplicationNonNull(), "my_channel_id_02")
                .setContent(contentView)
                .setSmallIcon(context.applicationInfo.icon)
                .setTicker(msg.ticker)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .build()
        // Each call builds a fresh Notification stamped with the current time, which is shown
        // because setShowWhen is true.
        return build
    }

}
