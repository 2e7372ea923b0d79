/*
 * Launch screen that runs startup work and then moves on to the main screen after the login check.
 * When the activity is the task root, initView registers a receiver for sport data notifications,
 * listens for device list changes, copies files, cleans invalid records and posts
 * SplashFinishRunnable with a one-second delay. A sport notification cancels pending runnables and
 * runs SportLaunchRunnable instead. gotoMainActivity, reached through the static gotoMain, opens
 * the main screen with a push link when one can be parsed. onDestroy undoes the listener and
 * receiver registrations.
 */
package cn.zalvelio.www.ezonrunning.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils

import cn.zalvelio.www.database.DeviceListListener
import cn.zalvelio.www.database.DevicesManager
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.repository.AdRepository
import cn.zalvelio.www.ezonrunning.aspect.LoginChecker
import cn.zalvelio.www.ezonrunning.aspect.NeedLogin
import cn.zalvelio.www.ezonrunning.manager.common.FileCopyManager
import cn.zalvelio.www.ezonrunning.manager.data.DataScanner
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.push.PushManager
import cn.zalvelio.www.ezonrunning.ui.permission.ActivityPermissionRequester
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.BasePermissionRequester
import com.cyrorio.lib.base.utils.EZLog

class SplashActivity : BaseActivity(), DeviceListListener {

    companion object {
        /**
         * Static entry that lets code outside the class trigger the private gotoMainActivity.
         */
        @JvmStatic
        fun gotoMain(activity: SplashActivity) = activity.gotoMainActivity()
    }

    /**
     * Pairs registerReceiver with unregisterReceiver so the receiver is unregistered only after it
     * was registered.
     */
    private var receiverRegistered = false
    /**
     * Set once the BLE service has started, so later device list updates do not start it again.
     */
    private var bleStarted = false
    private val sportReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            cancelAllRunnable()
            runOnUiThread(SportLaunchRunnable(this@SplashActivity))
        }
    }

    private val repository = AdRepository()

    @NeedLogin(finishActivity = true)
    private fun gotoMainActivity() {
        LoginChecker.needLogin(this@SplashActivity, true, true) {

            // The DAO is set up inside the login callback, before either main screen call.
            DaoManager.getInstance().initDao()

            val pushBody = intent.getStringExtra("KEY_PUSH_BODY")
            // A push body that is missing, empty or unparseable falls through to the plain main
            // screen.
            if (!TextUtils.isEmpty(pushBody)) {

                val pushData = PushManager.parsePushData(pushBody)
                if (pushData != null) {
                    MainActivity.showWithAdUrl(this, pushData.url, pushData.needUserId)
                    return@needLogin
                }
            }
            MainActivity.show(this)
        }
    }

    override fun getPermissionRequester(): BasePermissionRequester? {
        return ActivityPermissionRequester(this)
    }

    override fun activityResId(): Int {
        return R.layout.activity_splash
    }

    override fun injectActivity(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        DevicesManager.getInstance().removeListener(this)
        if(receiverRegistered) {
            unregisterReceiver(sportReceiver)
            receiverRegistered = false
        }
    }

    override fun isMainBefore(): Boolean {
        return true
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        EzonRunningApplication.getInstance().startInitTasks()
    }

    override fun onDevicesChanged(list: MutableList<DeviceEntity>?) {
        // BLE starts only when at least one device exists, the account is bound and the service
        // has not yet been started; a null list counts as empty.
        if (list.isNullOrEmpty() || !UserCacheManager.getInstance().isAccountBound() || bleStarted) {
            return
        }
        bleStarted = true
        EZLog.d("SplashActivity ............ startBLEService")
        BleManagerProxy.getInstance().startBleService()
    }

    override fun initView(savedInstanceState: Bundle?) {

        // A launch into an existing task finishes here before the receiver is registered, so
        // receiverRegistered stays false and onDestroy skips unregistering.
        if (!isTaskRoot) {
            finish()
            return
        }

        if(!receiverRegistered) {
            registerReceiver(sportReceiver, IntentFilter(SportConstants.ACTION_SPORT_DATA_NOTIFICATION))
            receiverRegistered = true
        }
        DevicesManager.getInstance().addListener(this)

        FileCopyManager.Instance.copyFiles()
        DataScanner.Instance.cleanInvalidRecords()

        postRunnableDelayed(SplashFinishRunnable(this), 1000)
    }
}
