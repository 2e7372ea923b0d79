/*
 * Foreground service that keeps a sport session alive and hosts a SportServiceClient, whose binder
 * is what clients receive on bind. On create it registers a receiver for screen and sport actions,
 * loads saved tokens and the stored sport params to pick the notification layout, goes foreground,
 * and starts a companion daemon service. Each start command then binds to that daemon and
 * schedules a periodic JobDeamonService job. When the client reports a stop, the service cancels
 * its notifications and the job and broadcasts a stop action; onDestroy undoes the receiver,
 * binding, queued messages, wake lock and client.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams;
import cn.zalvelio.www.ezonrunning.manager.sport.core.SportServiceClient;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportParamsStore;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.app.LibAppHelper;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

public class SportService extends Service implements SportServiceClient.SportStopListener {

    /**
     * Main-looper SportHandler created in onCreate and set to null in onDestroy after its messages
     * are removed.
     */
    Handler handler;
    /**
     * Non-null only while bound to SportDeamonService, which keeps bindToDeamon from binding
     * twice.
     */
    ServiceConnection deamonServiceConnection;
    /**
     * Holds what the notification shows. It starts with zero values and only the sport type taken
     * from stored params.
     */
    AppSportDataInfo sportData;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock wakeLock;
    private BroadcastReceiver screenReceiver;
    private SportServiceClient sportManager;

    /**
     * Fixed id used for the foreground notification.
     */
    static int notificationId = 1000; // 定义NotificationID
    boolean stopped = false;
    boolean active = true;
    /**
     * Fixed id shared by scheduleJob and cancelJob so that cancelJob removes this job.
     */
    private int jobId = 10004;

    @Override
    public IBinder onBind(Intent intent) {
        EZLog.d("SportService","onBind");
        // Hands out the client's binder, so sportManager must already be set, which onCreate does
        // before any bind can be delivered.
        return sportManager.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EZLog.d("SportService","onCreate");
        handler = new SportHandler(this, getMainLooper());
        // The receiver must exist before registerReceivers runs, since that method registers this
        // field.
        screenReceiver = new SportReceiver(this);
        registerReceivers();

        // Tokens are loaded before getUserId is read below, so the stored sport params are looked
        // up for the current user.
        CodeTokenSaver.getInstance().loadAll();

        sportManager = new SportServiceClient();
        // This service is the stop listener, so the client's stop ends up in onStop.
        sportManager.setStopListener(this);


        SportParams params = SportParamsStore.loadSportParams(this, CodeTokenSaver.getInstance().getUserId());
        sportData = new AppSportDataInfo(0, 0, 0, "", 0, true);
        // Only the sport type is set here; buildNotification uses it to choose between pace, speed
        // and indoor layouts.
        sportData.setSportType(params.getSportType());

        // sportData is built before this call because buildNotification reads it.
        startForeground(notificationId, buildNotification());

        startDeamon();

        mPowerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);

        // SportHandler receives message 3 five seconds after creation.
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // BLE is released before the daemon is unbound, and is then re-enabled because
        // registerReceivers disabled it.
        BleManagerProxy.getInstance().release();
        unbindDeamon();
        EZLog.d("SportDeamon SportService onDestroy");
        BleManagerProxy.getInstance().setEnabled(true);
        // Checked and cleared so that a second unregister never happens.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (handler != null) {
            // Passing null removes every pending message and callback, including the delayed
            // message 3 if it has not fired yet.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        releaseWakeLock();
        mPowerManager = null;

        if (sportManager != null) {
            sportManager.release();
            sportManager = null;
        }
        EZLog.d("SportService","onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EZLog.d("SportDeamon SportService onStartCommand");
        // Every start command lands here. The bind is skipped when already bound, but the job is
        // cancelled and rescheduled each time. START_STICKY asks the system to recreate the
        // service after it is killed.
        bindToDeamon();
        scheduleJob();
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        EZLog.d("SportService","onUnbind");
        return super.onUnbind(intent);
    }

    final Notification buildNotification() {

        RemoteViews mRemoteViews = null;

        String text = "";
        // The three pace types show time, distance and formatted pace on the standard layout.
        if (sportData.getSportType() == SportConstants.SPORT_TYPE_PACE_MAIN || sportData.getSportType() == SportConstants.SPORT_TYPE_PACE_ALT || sportData.getSportType() == SportConstants.SPORT_TYPE_PACE_EXTRA) {
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_sport_notify);
            mRemoteViews.setImageViewResource(R.id.iv_notify_icon, getApplicationInfo().icon);

            mRemoteViews.setTextViewText(R.id.tv_notify_time, FormatUtils.formatDuration(sportData.getTime()));
            // Distance is cast to int before formatting, so any fraction is dropped first.
            mRemoteViews.setTextViewText(R.id.tv_notify_dis, NumberUtils.formatKeepTwoNumber((int) sportData.getDistance()));
            text = FormatUtils.formatPace(sportData.getPace(), true, true);
            mRemoteViews.setTextViewText(R.id.tv_notify_pace, text);

        } else if (sportData.getSportType() == SportConstants.SPORT_TYPE_SPEED) {

            mRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_sport_notify);
            mRemoteViews.setImageViewResource(R.id.iv_notify_icon, getApplicationInfo().icon);

            mRemoteViews.setTextViewText(R.id.tv_notify_time, FormatUtils.formatDuration(sportData.getTime()));
            mRemoteViews.setTextViewText(R.id.tv_notify_dis, NumberUtils.formatKeepTwoNumber((int) sportData.getDistance()));

            // The converted value is shown as km/h. Below 1 it shows "---", so a value of 0.4
            // gives "---" and 12.36 gives the one-decimal format with " km/h" appended.
            float speed = FormatUtils.toSecondsPerKm(sportData.getPace());
            if (speed < 1) {
                mRemoteViews.setTextViewText(R.id.tv_notify_pace, "---");
            } else {
                mRemoteViews.setTextViewText(R.id.tv_notify_pace, NumberUtils.formatKeepOneNumber(speed) + " km/h");
            }

            mRemoteViews.setTextViewText(R.id.tv_notify_text, LibAppHelper.getString(R.string.text_speed));

        } else {
            // Any other type uses the indoor layout, which shows only the icon and the time.
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_sport_notify_indoor);
            mRemoteViews.setImageViewResource(R.id.iv_notify_icon, getApplicationInfo().icon);
            mRemoteViews.setTextViewText(R.id.tv_notify_time, FormatUtils.formatDuration(sportData.getTime()));

        }

        // Ongoing and high priority keep the foreground notification pinned; "my_channel_id_01" is
        // the channel the notification is posted to.
        Notification notify = new NotificationCompat.Builder(this,"my_channel_id_01")
                .setContent(mRemoteViews)
                .setSmallIcon(R.mipmap.ezon_ic).setTicker("")
                .setShowWhen(true).setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setOngoing(true)
                .setWhen(System.currentTimeMillis()).build();
        // Tapping the notification fires the launch PendingIntent built by
        // SportDeamonBroadcastReceiver.
        notify.contentIntent = SportDeamonBroadcastReceiver.createLaunchPendingIntent(this);
        return notify;
    }

    final void bindToDeamon() {
        if (deamonServiceConnection == null) {
            deamonServiceConnection = new SportDeamonServiceConnection(this);
            Intent intent = new Intent(this, SportDeamonService.class);
            bindService(intent, deamonServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            EZLog.d("SportDeamon SportService perform bindToDeamonService");
        }
        EZLog.d("SportDeamon SportService bindToDeamonService");
    }

    final void unbindDeamon() {
        EZLog.d("SportDeamon SportService unbindToDeamonService connection :" + deamonServiceConnection);

        if (deamonServiceConnection != null) {
            unbindService(deamonServiceConnection);
            deamonServiceConnection = null;
        }
    }

    //开启Job
    private void scheduleJob() {

        // JobScheduler exists only from API 21, so older systems get no job.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        JobScheduler js = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (js != null) {
            // cancelAll removes every job of this app, not only jobId, before the job is scheduled
            // again.
            js.cancelAll();
            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, JobDeamonService.class));
            // From API 24 the job runs every 15 minutes with a 5-minute flex window; older systems
            // use a plain 5-minute period.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //每隔15分钟执行
                builder.setPeriodic(15 * 60 * 1000,  5* 60 * 1000);
            } else {
                builder.setPeriodic(5 * 60 * 1000);
            }

            //设置重试的时间
            builder.setBackoffCriteria(30 * 1000, JobInfo.BACKOFF_POLICY_EXPONENTIAL);
            //设置手机重启
            builder.setPersisted(true);
            // setPersisted keeps the job across a device restart, which the platform allows only
            // when the app holds the boot-completed permission.
            js.schedule(builder.build());
        }
        EZLog.d("SportDeamon SportService perform installJobDeamonServiceTask");
    }

    //取消Job
    private void cancelJob() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        JobScheduler tm = (JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (tm != null) {
            // Cancels only this job, unlike scheduleJob's cancelAll.
            tm.cancel(jobId);
        }
    }

    final void startDeamon() {
        EZLog.d("SportDeamon SportService startDeamonService");
        startService(new Intent(this, SportDeamonService.class));
    }

    /**
     * Listens for screen off, screen on and unlock, plus the app's own sport data, stop and
     * stop-exit actions. It also disables the BLE manager and starts its monitoring, which
     * onDestroy reverses.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(SportConstants.ACTION_SPORT_DATA_NOTIFICATION);
        filter.addAction(SportConstants.ACTION_SPORT_STOP);
        filter.addAction(SportConstants.ACTION_SPORT_STOP_EXIT);
        registerReceiver(screenReceiver, filter);

        BleManagerProxy.getInstance().setEnabled(false);
        BleManagerProxy.getInstance().startMonitoring();
    }

    /**
     * Any earlier lock is released first, so at most one wake lock is held. The lock is acquired
     * with no timeout and stays held until releaseWakeLock runs.
     */
    final void acquireWakeLock(){
        releaseWakeLock();
        if (mPowerManager != null) {
            // A partial wake lock keeps the CPU running while the screen is off.
            wakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SportService.class.getName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }

        }
    }

    private void releaseWakeLock(){
        if (wakeLock != null){
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onStop() {
        // Clears every notification this app has posted, not just the foreground one.
        androidx.core.app.NotificationManagerCompat.from(this).cancelAll();
        stopped = true;
        // The receiver registered in onCreate also listens for this action, so the service sees
        // its own stop broadcast.
        sendBroadcast(new Intent(SportConstants.ACTION_SPORT_STOP));
        cancelJob();
    }
}
