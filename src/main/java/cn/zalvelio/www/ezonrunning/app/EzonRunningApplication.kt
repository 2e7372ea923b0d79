/*
 * Configures the running app at startup by filling lookup tables and library singletons through
 * hooks inherited from AbsRunningApplication. Page names go to EventClickManager, route names to
 * RouteManager, fragment keys to FragmentLoaderManager and colour pairs to SkinTestManager. Other
 * hooks set the home, login and guide activities, turn on the skin and helper flags, load the
 * SQLCipher libraries, and start MobSDK and UpdateManager. The single instance is kept in a
 * lateinit companion field that setInstance fills, so the static accessors work only after that
 * hook has run. None of the hooks calls another, so each table is filled only when its own hook is
 * invoked.
 */
package cn.zalvelio.www.ezonrunning.app

import android.app.Activity
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MarathonVoicesFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalListFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.QRCodeGenFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.VoiceSettingFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.MapSetFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.MeasureRestHrFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.course.EZONSpeakListFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailOutDoorActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate.ValidateEmailFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceStyleListFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.PageEditFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.SportPageSettingFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.AskQRCodeFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamManagerFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamSearchFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.AllSportDataFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.DailyDataFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostLikeListFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostSquareListFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonCalFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonDetailInfoActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesCalenderFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesDesFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesInfoFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderInitFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.menses.MensesReminderSetFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.EZONSystemActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanOneFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity
import cn.zalvelio.www.ezonrunning.manager.route.PageStruct
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager
import cn.zalvelio.www.ezonrunning.ui.LandscapeSportDataActivity
import cn.zalvelio.www.ezonrunning.ui.LoginActivity
import cn.zalvelio.www.ezonrunning.ui.MainActivity
import cn.zalvelio.www.ezonrunning.ui.SplashActivity
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.ui.fragment.AdustTimeFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AlarmDateSelectFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AlarmListFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AlarmListTimePickerFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AltitudeSettingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AutoChartFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AutoPagingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BestScoreFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailCaptchaFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailInputFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BindEmailSetPwdFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BindInputMobileFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BindMobileCaptchaFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.BindSetPwdFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DateAndTimePickerFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DatePickerFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceDisplayFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceDistancePickFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceStyleFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceTrainingReminderFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.HandOnSettingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.HrControlFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.HrStepTrainingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.InputFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.LockTimeSettingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.LogFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.PaceTrainingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.PartnerSetFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.PermissionsetFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.TargetSetFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.TestGpsFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.TimeDistanceTrainingFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.TimePickerFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.UserGenderFragment
import cn.zalvelio.www.ezonrunning.ui.fragment.AlarmTypePickFragment
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity
import cn.zalvelio.www.ezonrunning.update.UpdateManager
import cn.zalvelio.www.ezonrunning.utils.WebShareHandler
import com.mob.MobSDK
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.skin.SkinManager
import com.cyrorio.lib.base.skin.SkinTestManager
import com.cyrorio.lib.base.ui.base.FragmentLoaderManager
import net.sqlcipher.database.SQLiteDatabase

/**
 * Extends AbsRunningApplication only by overriding its hooks. It adds no state beyond the
 * companion instance.
 */
class EzonRunningApplication : AbsRunningApplication() {

    companion object{
        /**
         * Holds the one application object. Because it is lateinit, reading it through either
         * accessor before setInstance assigns it throws UninitializedPropertyAccessException.
         */
        private lateinit var mInstance: EzonRunningApplication

        /**
         * JvmStatic makes Java see this as a static getApplication() on EzonRunningApplication. It
         * returns the same field as getInstance().
         */
        @JvmStatic
        val application: EzonRunningApplication
        get() = mInstance

        /**
         * The function form of the same accessor, seen from Java as a static getInstance(). It
         * fails the same way if mInstance has not been assigned yet.
         */
        @JvmStatic
        fun getInstance() = mInstance
    }

    /**
     * Activities are registered under their simple class names, so renaming one of these classes
     * changes the name it is registered under.
     */
    override fun initConfig() {
        EventClickManager.registerPageName(MainActivity::class.java.simpleName)
        EventClickManager.registerPageName(SportActivity::class.java.simpleName)
        EventClickManager.registerPageName(SportDetailOutDoorActivity::class.java.simpleName)
        EventClickManager.registerPageName(LandscapeSportDataActivity::class.java.simpleName)
        EventClickManager.registerPageName(LandscapeStepHrDataActivity::class.java.simpleName)
        // The two home fragments are registered by alias instead: DailyDataFragment's simple name
        // is paired with "HomeStepPage", and RunDataFragment's with "HomeGpsPage".
        EventClickManager.registerPageAlias(DailyDataFragment::class.java.simpleName, "HomeStepPage")
        EventClickManager.registerPageAlias(RunDataFragment::class.java.simpleName, "HomeGpsPage")
    }

    /**
     * Returns the splash screen, not MainActivity, as the home activity class.
     */
    override fun getHomeActivityClass(): Class<out Activity> {
        return SplashActivity::class.java
    }

    override fun getLoginActivityClass(): Class<out Activity> {
        return LoginActivity::class.java
    }

    /**
     * MainActivity is the guide activity class, and it is also the activity class handed to
     * UpdateManager in initBackgroundTasks.
     */
    override fun getGuideActivityClass(): Class<out Activity> {
        return MainActivity::class.java
    }

    /**
     * Calls the base version first, then turns on SkinManager and the LibAppHelper flags before
     * storing the instance.
     */
    override fun setInstance() {
        super.setInstance()
        val skinManager= SkinManager.getInstance()
        skinManager.isEnabled = true
        LibAppHelper.isHealthFlag = true
        LibAppHelper.isEnabled = true
        // This is assigned only after super.setInstance() and the flag setup. Anything reached
        // from those calls that reads the companion accessors would still throw.
        mInstance = this
        // SQLCipher's native libraries must be loaded before any net.sqlcipher database is opened,
        // so this load is tied to instance setup.
        SQLiteDatabase.loadLibs(this)
    }

    override fun initModules() {
        // Initialises MobSDK with the application as its context and a fixed key string.
        MobSDK.init(this, "YOUR_MOB_APP_KEY")
    }

    /**
     * Maps string route names to pages for RouteManager. Both Activity and Fragment classes are
     * wrapped in PageStruct. Names are literal strings, so callers must match each one exactly,
     * including the lower-case "sport".
     */
    override fun initChannelProcess() {
        RouteManager.Instance.registerPage("EzonSystem", PageStruct(EZONSystemActivity::class.java))
        RouteManager.Instance.registerPage("EzonAllSport", PageStruct(AllSportDataFragment::class.java))
        RouteManager.Instance.registerPage("EzonSummary", PageStruct(SummaryActivity::class.java))
        // MedalListFragment, AllSportDataFragment and EzonTeamHomePageFragment are also registered
        // with FragmentLoaderManager in initRouter. The two tables are separate, so each
        // registration must be changed on its own.
        RouteManager.Instance.registerPage("EzonMedal", PageStruct(MedalListFragment::class.java))
        RouteManager.Instance.registerPage("EzonVip", PageStruct(UserVipActivity::class.java))
        RouteManager.Instance.registerPage("EzonTraining", PageStruct(TrainingDirectActivity::class.java))
        RouteManager.Instance.registerPage("EzonGroupHome", PageStruct(EzonTeamHomePageFragment::class.java))
        RouteManager.Instance.registerPage("RaceDetail", PageStruct(MarathonDetailInfoActivity::class.java))
        RouteManager.Instance.registerPage("EzonGroupCheckApply", PageStruct(EzonTeamJoinApproveActivity::class.java))
        RouteManager.Instance.registerPage("RaceInfoDetail", PageStruct(EzonTeamActDetailActivity::class.java))
        // Only this entry and the next pass extra arguments to PageStruct (true with 1, then true
        // with 2). The other entries use its shorter constructor.
        RouteManager.Instance.registerPage("RaceCalender", PageStruct(MarathonCalFragment::class.java,true,1))
        RouteManager.Instance.registerPage("sport", PageStruct(RunDataFragment::class.java,true,2))
    }

    override fun initBackgroundTasks() {
        // Starts UpdateManager with an ID string, two dialog layouts and MainActivity as the
        // activity class it receives.
        UpdateManager.init(this, "YOUR_UPGRADE_APP_ID", R.layout.dialog_upgrade,
            R.layout.dialog_tips, MainActivity::class.java)
    }

    /**
     * Both this flag and isLogEnabled are constant false, whatever the build type.
     */
    override fun isDebugMode(): Boolean
    = false

    override fun isLogEnabled(): Boolean
        = false

    /**
     * Registers colour pairs with SkinTestManager. Each call pairs a first colour with a second
     * colour resource.
     */
    override fun initDataLayer() {
        SkinTestManager.Instance.register(R.color.bg_white, R.color.black_4d)
        // The same light colour was registered by resource ID in the call above and is registered
        // here by its resolved colour int from ContextCompat.getColor. The pairing with black_4d
        // therefore exists under both forms.
        SkinTestManager.Instance.register(ContextCompat.getColor(this, R.color.bg_white), R.color.black_4d)
        // A third pairing that maps white to black.
        SkinTestManager.Instance.register(R.color.white, R.color.black)
    }

    /**
     * Fills FragmentLoaderManager's key-to-fragment table. Keys are literal strings that callers
     * must match as written, for example "FRAGMENT_TRAGET_SET" and "FRAGMENT_ADUST_TIME". Every
     * key here is distinct, so none is registered twice.
     */
    override fun initRouter() {
        FragmentLoaderManager.putFragment("FRAGMENT_INPUT", InputFragment::class.java)
        // Mobile binding uses three keys: input, captcha, then set password. The email entries
        // below follow the same pattern with their own fragments.
        FragmentLoaderManager.putFragment("FRAGMENT_BIND_INPUT_MOBILE", BindInputMobileFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_BIND_MOBILE_CAPTCHA", BindMobileCaptchaFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_BIND_MOBILE_SETPWD", BindSetPwdFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_BIND_EMAIL_INPUT", BindEmailInputFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_BIND_EMAIL_CAPTCHA", BindEmailCaptchaFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_BIND_EMAIL_SETPWD", BindEmailSetPwdFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_USER_GENDER", UserGenderFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_DATE_PICKER", DatePickerFragment::class.java)
        // FRAGMENT_DATE_PICKER and FRAGMENT_DATE_TIME_PICKER are separate keys bound to separate
        // fragments.
        FragmentLoaderManager.putFragment("FRAGMENT_DATE_TIME_PICKER", DateAndTimePickerFragment::class.java)
        //闹钟 begin
        FragmentLoaderManager.putFragment("FRAGMENT_TIME_PICKER", TimePickerFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_ALARM_LIST", AlarmListFragment::class.java)
        // The alarm list has its own time picker key, apart from FRAGMENT_TIME_PICKER above.
        FragmentLoaderManager.putFragment("FRAGMENT_ALARM_LIST_TIME_PICKER", AlarmListTimePickerFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_ALARM_TYPE_PICKER", AlarmTypePickFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_ALARM_DATE_SELECT", AlarmDateSelectFragment::class.java)
        //闹钟 end

        FragmentLoaderManager.putFragment("FRAGMENT_TEST", TestGpsFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_TRAGET_SET", TargetSetFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_HR_CONTROL", HrControlFragment::class.java)
        //开发者日志
        FragmentLoaderManager.putFragment("FRAGMENT_LOG", LogFragment::class.java)
        //勋章
        FragmentLoaderManager.putFragment("FRAGMENT_MEDAL", MedalListFragment::class.java)
        //ASK二维码
        FragmentLoaderManager.putFragment("FRAGMENT_ASK_QRCODE", AskQRCodeFragment::class.java)
        //ASK生成二维码
        FragmentLoaderManager.putFragment("FRAGMENT_GEN_QRCODE", QRCodeGenFragment::class.java)
        //全部运动
        FragmentLoaderManager.putFragment("FRAGMENT_ALL_SPORT", AllSportDataFragment::class.java)
        //每日运动
        FragmentLoaderManager.putFragment("FRAGMENT_DAILY", DailyDataFragment::class.java)
        //我的历史最佳
        FragmentLoaderManager.putFragment("FRAGMENT_BEST_SCORE", BestScoreFragment::class.java)
        //speak数据列表
        FragmentLoaderManager.putFragment("FRAGMENT_EZON_SPEAK", EZONSpeakListFragment::class.java)
        //权限设置
        FragmentLoaderManager.putFragment("FRAGMENT_PERMISSION_SET", PermissionsetFragment::class.java)

        FragmentLoaderManager.putFragment("FRAGMENT_VOICE_SETTING", VoiceSettingFragment::class.java)

        // All three training keys end in _SPEAK. The TIME key is bound to
        // TimeDistanceTrainingFragment.
        FragmentLoaderManager.putFragment("FRAGMENT_HR_STEP_TRAINING_SPEAK", HrStepTrainingFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_PACE_TRAINING_SPEAK", PaceTrainingFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_TIME_TRAINING_SPEAK", TimeDistanceTrainingFragment::class.java)
        //马拉松语音用户语音列表
        FragmentLoaderManager.putFragment("FRAGMENT_MARATHON_VOICE_LIST", MarathonVoicesFragment::class.java)

        //自动校正时间
        FragmentLoaderManager.putFragment("FRAGMENT_ADUST_TIME", AdustTimeFragment::class.java)

        //自定义校正海拔
        FragmentLoaderManager.putFragment("FRAGMENT_AUTO_ALTITUDE", AltitudeSettingFragment::class.java)
        //选择距离
        FragmentLoaderManager.putFragment("FRAGMENT_DEVICE_DISTANCE_PICK", DeviceDistancePickFragment::class.java)

        FragmentLoaderManager.putFragment("FRAGMENT_NEW_HAND_ON", HandOnSettingFragment::class.java)

        // Five keys cover the menses screens. The info key is spelled FRAGMENT_MEMSES_INFO, unlike
        // the other four.
        FragmentLoaderManager.putFragment("FRAGMENT_MENSES_REMINDER_INIT", MensesReminderInitFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_MEMSES_INFO", MensesInfoFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_MENSES_CAL", MensesCalenderFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_MENSES_DES", MensesDesFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_MENSES_REMINDER_SET", MensesReminderSetFragment::class.java)

        //同伴设置
        FragmentLoaderManager.putFragment("FRAGMENT_SET_PARTNER", PartnerSetFragment::class.java)
        //训练提醒
        FragmentLoaderManager.putFragment("FRAGMENT_SET_DEVICE_TRAINING_REMINDER", DeviceTrainingReminderFragment::class.java)
        //新锁屏
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_LOCK_SCREEN", LockTimeSettingFragment::class.java)
        //新自动翻页
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_AUTO_PAGE_TURNING", AutoPagingFragment::class.java)
        //新设备样式
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_DEVICE_STYLE", DeviceStyleFragment::class.java)
        //新设备显示
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_DEVICE_DISPLAY", DeviceDisplayFragment::class.java)
        //团队列表
        FragmentLoaderManager.putFragment("FRAGMENT_EZON_TEAM_ALL", EzonTeamFragment::class.java)
        //计划
        FragmentLoaderManager.putFragment("FRAGMENT_PLAN_EMASTIN", UserDefinedPlanOneFragment::class.java)
        //团队管理
        FragmentLoaderManager.putFragment("FRAGMENT_EZON_TEAM_MANAGER", EzonTeamManagerFragment::class.java)
        //team动态
        FragmentLoaderManager.putFragment("FRAGMENT_MARA_POST_SQUARE", MaraPostSquareListFragment::class.java)
        //mara post like list
        FragmentLoaderManager.putFragment("FRAGMENT_MARA_POST_LIKE_LIST", MaraPostLikeListFragment::class.java)

        //安静心率
        FragmentLoaderManager.putFragment("FRAGMENT_MEASURE_REST_HR", MeasureRestHrFragment::class.java)

        //Team搜索
        FragmentLoaderManager.putFragment("FRAGMENT_EZON_TEAM_SEARCH", EzonTeamSearchFragment::class.java)

        // This fragment is also reachable through RouteManager as "EzonGroupHome", registered in
        // initChannelProcess.
        FragmentLoaderManager.putFragment("FRAGMENT_EZON_TEAM_HOME", EzonTeamHomePageFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_TRAINING_CAMP_MANAGER", TrainingCampManagerFragment::class.java)
        //自定义表盘
        FragmentLoaderManager.putFragment("FRAGMENT_CUSTOM_DIAL_LIST", CustomDeviceStyleListFragment::class.java)
        //运动界面设置
        FragmentLoaderManager.putFragment("FRAGMENT_SPORT_PAGE_SETTING", SportPageSettingFragment::class.java)
        // Unlike the other keys, this one is the class's simple name, "PageEditFragment". Renaming
        // the class changes the key that callers must use.
        FragmentLoaderManager.putFragment(PageEditFragment::class.java.simpleName, PageEditFragment::class.java)
        FragmentLoaderManager.putFragment("FRAGMENT_AUTO_CHART", AutoChartFragment::class.java)
        //地图设置
        FragmentLoaderManager.putFragment("FRAGMENT_MAP_SET", MapSetFragment::class.java)
        //数据迁移
        FragmentLoaderManager.putFragment("FRAGMENT_MIGRATE_DATA", ValidateEmailFragment::class.java)
        // Not a fragment entry. It assigns a new WebShareHandler to the static
        // WebActivity.shareCallback, so the callback is set only once initRouter has run, and it
        // replaces any earlier value.
        WebActivity.shareCallback = WebShareHandler()
    }
}
