/*
 * Foreground service that keeps the band connection running. On creation it loads the battery
 * level and today's step count, posts a custom notification, starts the step service, and
 * registers receivers for itself, CodeTokenSaver, BLEManager and, outside test environments,
 * ENCSManager. The notification reads stateText, stepCount, batteryLevel and paused each time
 * buildNotification runs, so a changed value shows only after the notification is posted again
 * through startForeground with the same id. onDestroy releases what onCreate set up and shuts
 * BLEManager down.
 */
package cn.zalvelio.www.ble;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.encs.ENCSManager;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.sport.PhoneStepService;
import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

public class BLEService extends Service {

    /**
     * Both action strings are built from BleConfig's application when the class loads, so
     * BleConfig.init must run first or loading fails with a NullPointerException.
     */
    public static final String sportStateAction = BleConfig.getApplication().getPackageName() + ".ACTION_SERVICE_SPORT_STATE";
    static final String startServiceAction = BleConfig.getApplication().getPackageName() + ".ble.StartService";
    /**
     * Every startForeground call reuses this id, which replaces the one notification instead of
     * adding another.
     */
    private final int notificationId = 1009;

    String stateText = "";
    int stepCount = 0;
    int batteryLevel = 100;
    boolean paused = false;

    public BLEService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Receives the actions registered in onCreate, including startServiceAction, which the
     * notification's go button sends.
     */
    private BroadcastReceiver stateReceiver = new ServiceReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // These values are loaded before the first startForeground so the initial notification
        // shows them.
        batteryLevel = PhoneStepService.getRecoveryPercent();
        stepCount = DaoManager.getPhoneDayStepDao().getTodayStep().getStep();
        stateText = LibAppHelper.getString(R.string.device_yet_connect);
        EZLog.d("BLEService ............ BLEService onCreate");
        startForeground(notificationId, buildNotification());
        startStepService();
        IntentFilter filter = new IntentFilter(BleServiceActions.ACTION_SERVICE_START);
        filter.addAction(BleServiceActions.ACTION_DEVICE_CONNECT);
        filter.addAction(BleServiceActions.ACTION_DEVICE_DISCONNECT);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BleServiceActions.ACTION_DEVICE_STATE);
        filter.addAction(sportStateAction);
        filter.addAction(startServiceAction);
        registerReceiver(stateReceiver, filter);
        CodeTokenSaver.getInstance().registerReceivers();
        BLEManager.getInstance().registerReceiver(this);
        // ENCSManager setup runs only outside test environments, with its action prefix set to
        // this package name.
        if (!LibAppHelper.isTestEnvironment()) {
            ENCSManager encsManager = ENCSManager.getInstance();
            encsManager.setActionPrefix(getPackageName());
            encsManager.initService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ENCSManager.release();
        unregisterReceiver(stateReceiver);
        BLEManager.getInstance().unregisterReceiver(this);
        CodeTokenSaver.getInstance().unregisterReceivers();
        BLEManager.getInstance().doDestory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CodeTokenSaver.getInstance().registerReceivers();
        BLEManager.getInstance().registerReceiver(this);
        BroadcastSender.sendServiceStart();
        return START_STICKY;
    }

    final Notification buildNotification() {
        // Huawei and Samsung devices get their own layout; all other devices use the common one.
        final RemoteViews views = new RemoteViews(getPackageName(), PermissionUIUtils.isHuawei() || PermissionUIUtils.isSamsung() ? R.layout.layout_ble_service_notify : R.layout.layout_ble_service_notify_common);
        views.setImageViewResource(R.id.ivIcon, getApplicationInfo().icon);
        views.setTextViewText(R.id.tvName, getApplicationInfo().loadLabel(getPackageManager()));
        views.setImageViewResource(R.id.ivState, BLEManager.getInstance().isDeviceReady() ? R.mipmap.ic_notify_connected : R.mipmap.ic_notify_dis_connected);
        views.setTextViewText(R.id.tvState, stateText);
        views.setTextViewText(R.id.tvStepValue, LibAppHelper.getString(R.string.text_value_step_format, stepCount));
        views.setTextViewText(R.id.tvPowerValue, batteryLevel + "%");
        views.setImageViewResource(R.id.ivGo, paused ? R.mipmap.icon_sport_notify_pause : R.mipmap.icon_sport_notify_go);
        // Tapping the go icon broadcasts startServiceAction, which stateReceiver is registered
        // for.
        views.setOnClickPendingIntent(R.id.ivGo, buildActionIntent());
        final Notification notification = new NotificationCompat.Builder(this, "my_channel_id_01")
                .setContent(views)
                .setSmallIcon(R.mipmap.ezon_ic)
                .setTicker("")
                .setShowWhen(true)
                .setAutoCancel(true)
                .setPriority(1)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build();
        // Set after build so that tapping the notification body opens the app's launch activity.
        notification.contentIntent = buildContentIntent();
        return notification;
    }

    private PendingIntent buildContentIntent() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild update the same pending
        // intent rather than create a new one.
        return PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildActionIntent() {
        return PendingIntent.getBroadcast(this, 0, new Intent(startServiceAction), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * With Bluetooth on, asks BLEManager to schedule a restart. Otherwise it shows the
     * invalid-Bluetooth text by posting the notification again.
     */
    final void startOrResearch() {
        if (BLEManager.getInstance().isBluetoothEnabled()) {
            EZLog.d("BLEService .... readyResearch ....");
            BLEManager.getInstance().scheduleRestart();
        } else {
            this.stateText = LibAppHelper.getString(R.string.text_invalid_ble);
            startForeground(notificationId, buildNotification());
        }
    }

    final void openApp() {
        // Any failure, including an absent launch intent, is printed and ignored.
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startSportService() {
        try {
            // Looks up the class registered under KEY_SPORT_SERVICE in BleConfig. When none is
            // registered nothing starts, yet the sport action below is still broadcast, as it also
            // is after a failed start.
            final Class<? extends Service> sportServiceClass = BleConfig.getServiceClass("KEY_SPORT_SERVICE");
            if (sportServiceClass != null) {
                final Intent intent = new Intent(this, sportServiceClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // From Android 8.0, startForegroundService is needed to start a service from the
                // background, and that service must then call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BroadcastSender.sendSportAction(new SportAction(1));
    }

    public void startStepService() {
        try {
            Intent stepIntent = new Intent(this, PhoneStepService.class);
            // Limits the intent to this app's package.
            stepIntent.setPackage(getPackageName());
            startService(stepIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
