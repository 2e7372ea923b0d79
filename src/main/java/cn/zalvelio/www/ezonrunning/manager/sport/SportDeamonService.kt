/*
 * Runs as a foreground service that keeps SportService started and bound. onCreate registers a
 * receiver for the stop and exit actions, goes foreground, starts SportService and starts
 * InnerService. Each onStartCommand then binds with auto-create, and START_STICKY asks the system
 * to recreate this service if it is killed. The connection field, the stopRequested flag and the
 * start and bind methods are shared with SportServiceConnection, which rebinds after an unexpected
 * disconnect. ACTION_SPORT_STOP sets the flag and unbinds; any other received action stops the
 * service, and onDestroy unbinds and unregisters.
 */
package cn.zalvelio.www.ezonrunning.manager.sport

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Messenger

import com.cyrorio.lib.base.utils.EZLog

/**
 * 运动守护服务：以前台方式运行，并保持与运动服务的绑定
 */
class SportDeamonService : Service() {
    private var screenReceiver: BroadcastReceiver? = null
    private var messenger: Messenger? = null
    /**
     * Non-null only while a bind is outstanding; it guards against binding twice and is cleared on
     * unbind or disconnect.
     */
    internal var serviceConnection: ServiceConnection? = null
    /**
     * Once true, a disconnect of SportService ends this service instead of rebinding.
     */
    internal var stopRequested = false

    class InnerService : Service() {
        override fun onBind(intent: Intent?): IBinder? {
            return null
        }

        override fun onCreate() {
            super.onCreate()
            EZLog.d("SportDeamon SportDeamonService.InnerService onCreate")
            // Uses the same notification id, 1003, as the outer service, then hands itself to
            // StopServiceRunnable 100 ms later on the main-thread handler.
            startForeground(1003, SportDeamonBroadcastReceiver.DeamonAlarmHelper.createDeamonNotification(this))
            val handler = Handler()
            handler.postDelayed(StopServiceRunnable(this), 100L)
        }

        override fun onDestroy() {
            super.onDestroy()
            EZLog.d("SportDeamon SportDeamonService.InnerService onDestroy")
        }
    }

    /**
     * 绑定运动服务
     */
    internal fun bindToSportService() {
        if (serviceConnection == null) {
            serviceConnection = SportServiceConnection(this)
            val bindIntent = Intent(this, SportService::class.java)
            // BIND_AUTO_CREATE creates SportService if it is not running, and BIND_IMPORTANT
            // raises its priority to match this foreground client.
            bindService(bindIntent, serviceConnection!!, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        }

        EZLog.d("SportDeamon SportDeamonService bindToSportService")
    }

    /**
     * 启动内部服务
     */
    private fun startInnerService() {
        startService(Intent(this, InnerService::class.java))
        EZLog.d("SportDeamon SportDeamonService startInnerService")
    }

    /**
     * 启动运动服务
     */
    internal fun startSportService() {
        startService(Intent(this, SportService::class.java))
        EZLog.d("SportDeamon SportDeamonService startSportService")
    }

    /**
     * 解绑运动服务
     */
    private fun unbindSportService() {
        EZLog.d("SportDeamon SportDeamonService unbindSportService connection = $serviceConnection")
        // Unbinding a connection that is not bound throws, so the null check and the reset below
        // let this run twice safely, after a stop broadcast and again in onDestroy.
        serviceConnection?.let { unbindService(it) }
        serviceConnection = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Stays null until onCreate has run.
        return messenger?.binder
    }

    override fun onCreate() {
        super.onCreate()
        messenger = Messenger(Handler())
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                //停止运动服务
                if (SportConstants.ACTION_SPORT_STOP == intent.action) {
                    stopRequested = true
                    EZLog.d("SportDeamon SportDeamonService ACTION_SERVICE_SPORT_STOP screenReceiver isStop = true")
                    unbindSportService()
                } else {
                    //停止服务
                    EZLog.d("SportDeamon SportDeamonService ACTION_SERVICE_SPORT_STOP_EXIT stopSelf")
                    stopSelf()
                }
            }
        }
        val intentFilter = IntentFilter(SportConstants.ACTION_SPORT_STOP)
        intentFilter.addAction(SportConstants.ACTION_SPORT_STOP_EXIT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering these
            // actions; the filter is copied before registration.
            registerReceiver(screenReceiver, IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(screenReceiver, IntentFilter(intentFilter))
        }
        //开启前台服务
        startForeground(1003, SportDeamonBroadcastReceiver.DeamonAlarmHelper.createDeamonNotification(this))
        //开启运动服务
        startSportService()
        //开启内部服务
        startInnerService()
    }

    override fun onDestroy() {
        super.onDestroy()
        EZLog.d("SportDeamon SportDeamonService onDestroy isStop :$stopRequested")
        unbindSportService()
        //注销 停止运动服务 的广播
        screenReceiver?.let { unregisterReceiver(it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        bindToSportService()
        // Binding on every start is idempotent because bindToSportService skips the bind while a
        // connection exists.
        return Service.START_STICKY
    }
}
