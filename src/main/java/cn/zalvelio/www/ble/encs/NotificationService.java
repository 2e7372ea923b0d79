/*
 * Listens for status-bar notifications, turns each one into an ENCSNotification and sends it to
 * this app as an ENCSManager.ACTION_NAME broadcast. A posted notification needs ticker text,
 * except on Android O and later, where one on the voip_notify_channel_new_id channel uses the
 * text_wechat_call string instead. Repeats of the same text from the same package within 600 ms
 * are dropped. QQ and WeChat text is split into sender and message at the first colon, and other
 * apps get their label as title. Removals that have ticker text are sent with event id 2.
 */
package cn.zalvelio.www.ble.encs;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import cn.zalvelio.www.ble.encs.data.AttributeConfig;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.mqtt.R;

import com.cyrorio.lib.base.utils.EZLog;

public class NotificationService extends NotificationListenerService {

    /**
     * Ticker text, package and arrival time of the last notification that passed the duplicate
     * check. They start as empty strings and 0, so the first notification is never treated as a
     * repeat.
     */
    private String lastTitle = "";
    private String lastPackageName = "";
    private long lastPostTime = 0;

    /**
     * Returns the app label from PackageManager and falls back to 其他消息 when the package lookup or
     * label load throws, for example for a package that is not installed.
     */
    private String resolveAppName(String packageName) {
        String pkgName = "其他消息";
        PackageManager pm = getPackageManager();// 获得PackageManager对象

        try {
            ApplicationInfo info = pm.getPackageInfo(packageName, 0).applicationInfo;

            pkgName = info.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }

    /**
     * Builds the notification with the package's configured category mapped through
     * AgeCalculator.toCategoryId, then broadcasts it under the ENCSNotification extra key.
     */
    private void postNotification(String title, String text, String packageName, long time, int eventId) {
        ENCSNotification notification = new ENCSNotification();
        notification.setTitle(title);
        notification.setText(text);
        notification.setCategoryId(AgeCalculator.toCategoryId(AttributeConfig.getInstance().getCategoryId(packageName)));
        notification.setPackageName(packageName);
        notification.setPostTime(time);
        notification.setEventId(eventId);
        Intent intent = new Intent(ENCSManager.ACTION_NAME);
        // setPackage restricts delivery of the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra("ENCSNotification", notification);
        sendBroadcast(intent);
        EZLog.d("ENCS NotificationService writeToDevice >>>>>>>>>>> sbn :" + notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        EZLog.d("ENCSManager NotificationService onBind");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts loading the attribute data that the category and QQ/WeChat package checks below
        // query.
        AttributeConfig.getInstance().loadAttributesAsync(this);
        EZLog.d("ENCSManager NotificationService Created...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EZLog.d("ENCSManager NotificationService onDestroy...");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        EZLog.d("ENCSManager NotificationService onNotificationPosted... sbn:" + sbn + ", NotificationService :" + this);
        if (sbn == null) {
            return;
        }
        Notification notification = sbn.getNotification();
        // The local arrival time is used, not the notification's own post time, both for the
        // duplicate window and as the reported post time.
        long time = System.currentTimeMillis();
        String pkg = sbn.getPackageName();
        int eventId = 0;
        String tricker = "";
        CharSequence tickerText;
        // Channel ids exist only from Android O, so only that path has the voice-call case; older
        // versions always need ticker text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            EZLog.d("ENCSManager NotificationService pkg :" + pkg + ",channelId :" + notification.getChannelId() + ", time :" + time);
            // This case sets eventId to 1, which later sends a WeChat call down the non-splitting
            // branch.
            if ("voip_notify_channel_new_id".equals(notification.getChannelId())) {
                eventId = 1;
                tricker = getString(R.string.text_wechat_call);
            } else {
                tickerText = notification.tickerText;
                // A notification without ticker text is ignored entirely and leaves the
                // duplicate-tracking fields unchanged.
                if (TextUtils.isEmpty(tickerText)) {
                    return;
                }
                tricker = tickerText.toString();
            }
        } else {
            tickerText = notification.tickerText;
            if (TextUtils.isEmpty(tickerText)) {
                return;
            }
            tricker = tickerText.toString();
        }
        EZLog.d("ENCSManager NotificationService pkg :"+pkg +" , tricker  :"+tricker + ", time :"+time);
        EZLog.d("ENCSManager NotificationService lastTricker :"+lastTitle +" , lastPackageName  :"+lastPackageName + ", lastPostTime :"+lastPostTime);
        // 600ms 内同一应用的重复通知不再转发
        if (lastTitle != null && lastPackageName != null && lastTitle.equals(tricker) && lastPackageName.equals(pkg) && Math.abs(time - lastPostTime) < 600) {
            return;
        }
        // The state is updated before deciding whether to post. A QQ or WeChat text that fails to
        // split therefore still suppresses an identical one within 600 ms.
        lastTitle = tricker;
        lastPackageName = pkg;
        lastPostTime = time;


        String title = "";
        String text = "";
        String packageName = "";

        boolean needPostNotification = false;
        // The eventId check keeps the voice-call notification out of the split, so its call text
        // becomes the body under the app label.
        if (AttributeConfig.getInstance().isQqPackage(pkg) || (AttributeConfig.getInstance().isWechatPackage(pkg) && eventId == 0)) {
            String splitStr = ":";
            // The full-width colon is used only when no ASCII colon is present. A text with
            // neither colon posts nothing.
            if(!tricker.contains(splitStr)){
                splitStr = "：";
            }
            if (tricker.contains(splitStr)) {
                title = tricker.substring(0, tricker.indexOf(splitStr));
                // The split is at the first colon and the text keeps anything after it. For
                // example, "Ann: hi" gives title "Ann" and text " hi" with the space.
                text = tricker.substring(tricker.indexOf(splitStr) + 1);
                EZLog.d("title :>>" + title + "<<");
                EZLog.d("text :>>" + text + "<<");
                EZLog.d("pkg :" + sbn.getPackageName());
                needPostNotification = true;
            }
        } else {
            // Apps other than QQ and WeChat use their label as title and the whole ticker as text,
            // so they are always posted.
            title = resolveAppName(pkg);
            text = tricker;
            needPostNotification = true;
        }
        packageName = pkg;
        if (needPostNotification) {
            // The event id passed here is 0 in every case, whatever eventId was set above.
            postNotification(title, text, packageName, time, 0);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // This overload only logs; forwarding happens in the two-argument overload below.
        EZLog.d("ENCSManager NotificationService onNotificationRemoved 1 params ");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {

        EZLog.d("ENCSManager NotificationService onNotificationRemoved ");
        // Removals skip the 600 ms duplicate check and leave the last-posted fields unchanged.
        super.onNotificationRemoved(sbn, rankingMap);
        if (sbn == null) {
            return;
        }
        Notification notification = sbn.getNotification();
        CharSequence tickerText = notification.tickerText;
        String pkg = sbn.getPackageName();
        EZLog.d("onNotificationRemoved pkg :" + sbn.getPackageName());
        if (TextUtils.isEmpty(tickerText)) {
            return;
        }
        pkg = sbn.getPackageName();
        String tricker = tickerText.toString();
        EZLog.d("onNotificationRemoved pkg :" + sbn.getPackageName() + " , tricker  :" + tricker);
        int eventId = 2;
        String title = "";
        String text = "";
        String packageName = "";

        // The title and text are tagged with "remove " plus the app label and the package name,
        // and the event id is 2.
        title = "remove " + resolveAppName(pkg);
        text = "remove " + pkg;
        packageName = pkg;
        postNotification(title, text, packageName, System.currentTimeMillis(), eventId);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
