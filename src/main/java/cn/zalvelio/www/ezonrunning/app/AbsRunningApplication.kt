/*
 * Boots the app in each of its processes. onCreate sets up logging, context holders, notification
 * channels and BLE, then branches on the process it runs in, which it finds by matching its pid
 * against ActivityManager's running processes and comparing names built from packageName (main,
 * ":BLEService", ":Sport", ":channel"). Only the main UI process registers fragments, mini apps
 * and preloading, then calls startInitTasks. That method loads the database, the data layer, the
 * image loader and background tasks on an IO coroutine. Subclasses supply activity classes,
 * config, modules, router and the init hooks this sequence calls.
 */
package cn.zalvelio.www.ezonrunning.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import cn.zalvelio.www.ble.BleConfig
import cn.zalvelio.www.database.CodeTokenSaver
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.ezonrunning.archmvvm.preload.PreloadFactoryImpl
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffCaptchaFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.CardSettingFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.ConfigPickFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.LapPickFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.PartnerPickFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config.SportConfigSettingFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.MainPageSettingFragment
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.devices.findPhone.FindPhoneService
import cn.zalvelio.www.ezonrunning.manager.sport.SportService
import cn.zalvelio.www.ezonrunning.push.PushManager
import cn.zalvelio.www.ezonrunning.ui.fragment.BloodPressurePrivateFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.CountDownSettingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DialPickerFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.HandOnFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.HandScreenSettingsFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.LapSetFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.LongSeatSettingsFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.ScreenBrightnessFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.SingleValuePickFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.WarnBloodPressureControlFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.WaterReminderFragment
import cn.zalvelio.www.gpslib.application.AppHolder
import cn.zalvelio.www.minapp.MiniAppManager
import com.zalvelio.sportwatch.ble.service.BleServiceActions
import com.zalvelio.sportwatch.ble.util.Logger
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderManager
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class AbsRunningApplication : MultiDexApplication() {

    /**
     * Set before the coroutine launches, so every later call returns true without launching again,
     * even while the first run is still in progress.
     */
    private var initStarted = false

    /**
     * Insertion-ordered map passed to applyConfig at the very start of onCreate.
     */
    private val configMap = LinkedHashMap<String, String>()

    abstract fun initConfig()

    abstract fun getHomeActivityClass(): Class<out Activity>

    abstract fun getLoginActivityClass(): Class<out Activity>

    abstract fun getGuideActivityClass(): Class<out Activity>

    /**
     * Called first in onCreate, before LibAppHelper, the context holders and setInstance run.
     */
    open fun applyConfig(configMap: Map<String, String>) {

    }

    /**
     * onCreate calls this before notification channels and BLE init; an override that doesn't
     * store the instance leaves the companion accessors throwing.
     */
    open fun setInstance() {
        mInstance = this
    }

    abstract fun initModules()

    abstract fun initChannelProcess()

    /**
     * Returns true if init had already started, false when this call launched it. The four steps
     * run one after another in a single IO coroutine, so initDataLayer starts only after loadAll
     * returns and initBackgroundTasks only after ImageLoader is initialised.
     */
    fun startInitTasks(): Boolean {
        if (initStarted) {
            return true
        }
        initStarted = true
        GlobalScope.launch(Dispatchers.IO) {
            openDatabaseIfMainProcess()
            initDataLayer()
            buildImageLoader(this@AbsRunningApplication)
            initBackgroundTasks()
        }
        return false
    }

    abstract fun initBackgroundTasks()

    abstract fun isDebugMode(): Boolean

    abstract fun isLogEnabled(): Boolean

    abstract fun initDataLayer()

    abstract fun initRouter()

    /**
     * Images queue LIFO so the latest requests load first, and only one size per URI is kept in
     * memory. Disk files are named by the MD5 of the URI, download threads run at priority 2 on
     * Java's 1–10 scale, and empty URIs show icon_default_photo.
     */
    private fun buildImageLoader(mContext: Context) {
        val options = DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_default_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build()
        val config = ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .imageDownloader(AppImageDownloader(mContext))
                .threadPriority(2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build()
        ImageLoader.getInstance().init(config)
    }

    /**
     * Runs in every process. The session gap is 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours,
     * computed as Int and then widened. initConfig runs only after this analytics setup.
     */
    private fun initAnalytics() {
        UMConfigure.setLogEnabled(false)
        // 友盟统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        MobclickAgent.setSessionContinueMillis((4 * 60 * 60 * 1000).toLong())
        EventClickManager.registerPageName(FragmentLoaderActivity::class.java.simpleName)
        initConfig()
    }

    private fun startPushService() {
        if (isMainOrChannelProcess()) {
            PushManager.Instance.initPush()
        }
    }

    /**
     * True only when this pid's entry is named packageName + ":BLEService"; each call queries
     * ActivityManager again.
     */
    private fun isBleProcess(): Boolean {
        val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcess = manager.runningAppProcesses
        val pid = android.os.Process.myPid()
        for (processInfo in runningProcess) {
            if (pid == processInfo.pid) {
                val currentName = this.packageName
                if (currentName + ":BLEService" == processInfo.processName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断当前进程是否为主进程
     */
    private fun isMainProcess(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        val mainProcessName = packageName
        val myPid = android.os.Process.myPid()
        for (info in runningAppProcesses) {
            // Exact name match, so this app's ":Sport", ":BLEService" and ":channel" processes all
            // return false.
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    /**
     * 判断当前进程是否为主进程、运动进程或蓝牙进程
     */
    private fun isMainOrBackgroundProcess(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        val myPid = android.os.Process.myPid()
        for (info in runningAppProcesses) {
            // Accepts the main, ":Sport" and ":BLEService" processes; a ":channel" process returns
            // false.
            if (myPid == info.pid && (packageName == info.processName || packageName + ":Sport" == info.processName || packageName + ":BLEService" == info.processName)) {
                return true
            }
        }
        return false
    }

    private fun isMainOrChannelProcess(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        val myPid = android.os.Process.myPid()
        for (info in runningAppProcesses) {
            // BLE and Sport processes return false here.
            if (myPid == info.pid && (packageName == info.processName || packageName + ":channel" == info.processName)) {
                return true
            }
        }
        return false
    }

    /**
     * Loads CodeTokenSaver data in the main, Sport and BLE processes only; a ":channel" process
     * loads nothing.
     */
    private fun openDatabaseIfMainProcess() {
        if (isMainOrBackgroundProcess()) {
            CodeTokenSaver.getInstance().loadAll()
        }
    }

    private fun registerFragments() {
        // initRouter runs before the string keys below are bound to fragment classes in
        // FragmentLoaderManager.
        initRouter() // 注册
        FragmentLoaderManager.putFragment("FRAGMENT_SET_LAP", LapSetFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_HR_MONITOR", SingleValuePickFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_WATER_REMINDER_PICK", WaterReminderFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_LOG_OFF", AccountLogoffFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_FIT829_DEVICE_STYLE", DialPickerFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_LOG_OFF_CAPTCHA", AccountLogoffCaptchaFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_CARD_SETTING", CardSettingFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_DEVICE_COLOR_SETTING", HandOnFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_SPORT_CONFIG_SETTING", SportConfigSettingFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_CONFIG_PICK", ConfigPickFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_PARTNER_PICK", PartnerPickFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_LAP_PICK", LapPickFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_MAIN_PAGE_SETTING", MainPageSettingFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_WARN_BLOOD_PRESSURE", WarnBloodPressureControlFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_SCREEN_BRIGHTNESS", ScreenBrightnessFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_COUNT_DOWN_SET", CountDownSettingFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_BLOOD_PRESSURE_PRIVATE", BloodPressurePrivateFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_LONG_SEAT_SETTINGS", LongSeatSettingsFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_HAND_SCREEN_SETTINGS", HandScreenSettingsFragment::class.java)



    }

    /**
     * 解决多进程问题
     */
    private fun setWebViewDataDirectorySuffix() {
        // setDataDirectorySuffix exists from API 28 and throws IllegalStateException once a
        // WebView is initialised in the process, so this runs early in onCreate. The suffix is the
        // process name with ':' turned into '.'; for example, packageName + ":Sport" becomes
        // packageName + ".Sport", giving each process its own WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = am.runningAppProcesses
            val myPid = android.os.Process.myPid()
            val processes = ArrayList<ActivityManager.RunningAppProcessInfo>()
            for (info in runningAppProcesses) {
                if (info.pid == myPid) {
                    processes.add(info)
                }
            }
            for (info in processes) {
                WebView.setDataDirectorySuffix(info.processName.replace(":", "."))
            }
        }
    }

    companion object {
        /**
         * Reading any accessor below before setInstance runs throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mInstance: AbsRunningApplication

        val requireInstance: AbsRunningApplication
            get() = mInstance

        val application: AbsRunningApplication
            /**
             * Same instance as requireInstance, exposed as a static getter for Java callers.
             */
            @JvmStatic get() = requireInstance

        @JvmStatic
        fun getInstance() = requireInstance
    }

    override fun onCreate() {
        super.onCreate()
        EZLog.d("AbsRunningApplication .... onCreate")
        applyConfig(this.configMap)
        LibAppHelper.watch(this)
        // Leak watching follows isDebugMode, while LibAppHelper's debug flag follows isLogEnabled;
        // Logger is on in every process.
        LibAppHelper.setLeakEnabled(isDebugMode())
        LibAppHelper.setDebugMode(isLogEnabled())
        EZLog.setDebug(isDebugMode())
        Logger.setEnabled(true)
        // The holders and the singleton are set before BLE, push and modules are set up below.
        AppHolder.setApplication(this)
        AppContextHolder.setApplication(this)
        setInstance()
        NotificationChannelHelper.createNotificationChannels(this)
        ////////////////////////初始化蓝牙
        BleConfig.init(this, this.isBleProcess())
        BleConfig.registerServiceClass("KEY_SPORT_SERVICE", SportService::class.java)
        if (this.isBleProcess()) {
            BleConfig.registerServiceClass(BleServiceActions.KEY_FIND_PHONE_SERVICE, FindPhoneService::class.java)
        } else if (this.isMainOrChannelProcess()) {
            this.initChannelProcess()
            this.startPushService()
        }
        //////////////////////////

        this.initModules()
        initAnalytics()
        val isMainUIProcess = this.isMainProcess()
        setWebViewDataDirectorySuffix()
        // UI-only setup: mini apps, the user cache refresh receiver, fragment routes and the
        // preload factory.
        if (isMainUIProcess) {
            MiniAppManager.init(this)
            UserCacheManager.getInstance().registerRefreshReceiver()
            registerFragments()
            PreLoaderManager.setCustomPreloadFactory(PreloadFactoryImpl())
        }
        EZLog.d("AbsRunningApplication .... GlobalScope.launch")
        // On Default, the main UI process hands off to startInitTasks, which relaunches on IO.
        // Every other process only attempts the database load, which does nothing unless it is the
        // Sport or BLE process.
        GlobalScope.launch(Dispatchers.Default) {
            if (!isMainUIProcess) {
                openDatabaseIfMainProcess()
            } else {
                startInitTasks()
            }
        }


    }
}
