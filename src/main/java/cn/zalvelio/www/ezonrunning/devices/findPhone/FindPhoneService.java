/*
 * Starts a find-phone alert. Each start posts a notification, broadcasts the find-phone intent and
 * starts RingService, which plays the tone and vibrates. The notification and the broadcast carry
 * the same intent, built by buildFindPhoneIntent, so tapping the notification sends it again. The
 * service is start-only, and RingService stops it from its onDestroy once ringing ends.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

public class FindPhoneService extends Service {
    public static final String findPhoneAction;
    /**
     * Same id as FindPhoneController's, which lets cancelNotification remove this notification.
     */
    private static int notificationId = 1000;
    private Notification notification;
    private NotificationManager notificationManager;

    static {
        // Computed once when the class loads, so the application must already be available the
        // first time this class is used.
        String packageName = LibAppHelper.getApplicationNonNull().getPackageName();
        findPhoneAction = packageName + ".FindPhoneBroadcast";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        this.notification = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name_ezon))
                .setContentText(getResources().getString(R.string.tips_find_myphone))
                .setSmallIcon(R.mipmap.ezon_ic)
                .setWhen(System.currentTimeMillis())
                .build();
        // Tapping the notification broadcasts the same find-phone intent that onStartCommand
        // sends.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, this.buildFindPhoneIntent(), 134217728);
        this.notification.contentIntent = pendingIntent;
        this.notification.defaults = 4;
        this.notification.flags = 16;
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EZLog.d("启动  onStartCommand FindPhoneService ...........");
        this.notificationManager.notify(notificationId, this.notification);
        this.sendBroadcast(this.buildFindPhoneIntent());
        this.startService(new Intent(this, RingService.class));
        return super.onStartCommand(intent, flags, startId);
    }

    private Intent buildFindPhoneIntent() {
        String action = findPhoneAction;
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        String string = BleServiceActions.FIND_PHONE_STOP;
        // Key and value are both FIND_PHONE_STOP. FindPhoneController.registerStopReceiver checks
        // for exactly this pair inside KEY_BUNDLE when deciding whether to show its dialog.
        bundle.putString(string, string);
        intent.putExtra("KEY_BUNDLE", bundle);
        return intent;
    }
}
