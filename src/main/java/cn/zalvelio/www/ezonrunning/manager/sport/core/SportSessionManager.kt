/*
 * Runs one workout session on the app side. startSport loads the stored parameters, sets up voice
 * prompts, binds the shared SportManager, registers for watch actions and BLE state, runs a
 * countdown, and then starts or restores the sport. Each onSportData call is checked against the
 * training bounds by judgeZone or against the milestone list valueList, and the results are spoken
 * through SpeechManager. Watch actions and manager state callbacks drive pause and resume, and UI
 * updates go to sportView. A session ends through onSaveMovement or through stopSession's delayed
 * path; both release the control center and unregister, and startSport must run first because only
 * it sets sportParams and the control center.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core

import android.text.TextUtils
import cn.zalvelio.www.database.CodeTokenSaver
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.manager.common.SpeechManager
import cn.zalvelio.www.ezonrunning.manager.display.SportDisplay
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams
import cn.zalvelio.www.ezonrunning.manager.sport.SportBroadcaster
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.manager.sport.SportManager
import cn.zalvelio.www.ezonrunning.manager.sport.SportRestoreManager
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportCoreListener
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportStatusListener
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportParamsStore
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.BleStateMonitor
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.json.JSONArray

/**
 * Implements five listener and callback interfaces so that one instance can serve SportManager
 * (state and save), BleStateMonitor and BleManagerProxy. voiceHelper should be set before
 * startSport, because bindControlCenter hands SportManager whatever value it holds at that moment.
 */
class SportSessionManager :
    SportStatusListener,
    SportManager.SportStateListener,
    BleStateMonitor.StateListener,
    BleManagerProxy.SportActionListener,
    SportManager.SportSaveCallback {

    /**
     * This is the UI callback target. Every use is null-safe, and unregister sets it to null so
     * later callbacks do nothing.
     */
    var sportView: SportCoreListener? = null
    /**
     * bindControlCenter sets this to the SportManager singleton, and releaseControlCenter sets it
     * back to null. Most uses are null-safe, but pauseSport, resumeSport and pushSportInfo assert
     * that it is non-null.
     */
    private var controlCenter: SportManager? = null
    /**
     * Only the value present when bindControlCenter runs is given to SportManager as its data
     * listener.
     */
    var voiceHelper: SportDisplay? = null

    // 目标上下限
    private var lowValue: Int = 0
    /**
     * These are the bounds used by judgeZone. A value below lowValue is low, a value up to and
     * including highValue is normal, and anything above is high. Modes 1 to 5 set both bounds;
     * mode 6 sets only highValue, to its largest milestone distance.
     */
    private var highValue: Int = 0

    // 提醒次数
    private var reportCount: Int = 0

    // 正常开始运动
    private val FLAG_START_NORMAL = 1000

    // 恢复未完成的运动
    private val FLAG_STOP = 1001

    // 状态检测任务
    private var speakJob: Job? = null

    // 是否开启训练语音提示
    private var speakTraning: Boolean = false

    // 是否开启语音提醒
    private var speakEnabled: Boolean = false

    // 需要提示数据列表
    private val valueList = ArrayList<ValueHolder>()

    // 上一次报告时间
    private var lastReportTime = Int.MAX_VALUE

    // 区间标志：正常
    private val FLAG_NORMAL = 1

    // 区间标志：停止
    private val FLAG_STOPPED = 2

    // 区间标志：低于下限
    private val FLAG_LOW = 4

    // 区间标志：高于上限
    private val FLAG_HIGH = 8

    // 需要提示
    private val FLAG_VALID = 16

    /**
     * Assigned only in bindControlCenter, so isRunSpeakable and the training branch of onSportData
     * must not run before startSport has bound the control center.
     */
    private lateinit var sportParams: SportParams

    /**
     * 当前所在区间
     */
    private var lastZone = FLAG_NORMAL

    /**
     * 上一次提示的区间
     */
    private var lastReportZone = FLAG_NORMAL

    /**
     * 判断当前值所在区间，需要提示时附加 FLAG_VALID
     * 1.区间变化时重新计时
     * 2.同一区间内超过间隔时间再次提示
     * 3.回到正常区间时，要和上次提示的区间不一样
     *
     * @param value 当前值
     * @param time 当前时间
     */
    private fun judgeZone(value: Int, time: Int): Int {
        // The zone bits 1, 2, 4 and 8 are exclusive. FLAG_VALID (16) is OR'd on only when a prompt
        // should be spoken, so callers test each bit with and.
        var state = FLAG_NORMAL
        // The repeat interval is 10 before the first repeat in a zone and 60 after it, because
        // entering a zone resets reportCount to 0. For example, a low zone entered at time 100
        // prompts at 111 (11 > 10); reportCount then becomes 1, so the next prompt waits until 172
        // (61 > 60).
        val gap = if (reportCount > 0) 60 else 10
        // A value of 0 counts as stopped before the bounds are checked, even when lowValue is 0 or
        // below.
        if (value == 0) {
            state = FLAG_STOPPED
            // Entering a stopped, low or high zone only starts its timer and returns without
            // FLAG_VALID, so the first prompt in that zone comes once the gap has passed. This
            // also replaces the Int.MAX_VALUE start value before any subtraction uses it.
            if (lastZone != state) {
                lastZone = state
                lastReportTime = time
                reportCount = 0
                return state
            }
            // The test is strictly greater than the gap: with a gap of 10, a time exactly 10 after
            // the last report stays silent.
            if (time - lastReportTime > gap) {
                lastReportTime = time
                reportCount++
                lastReportZone = lastZone
                state = state or FLAG_VALID
                return state
            } else {
                return state
            }
        }
        // Only values strictly below lowValue are low; a value equal to lowValue goes on to the
        // normal check.
        if (value < lowValue) {
            state = FLAG_LOW
            if (lastZone != state) {
                lastZone = state
                lastReportTime = time
                reportCount = 0
                return state
            }
            if (time - lastReportTime <= gap) {
                return state
            }
            lastReportTime = time
            reportCount++
            lastReportZone = lastZone
            state = state or FLAG_VALID
            return state
        }
        // The normal range is lowValue..highValue inclusive, and there is no timed repeat here.
        // With bounds 160..180, a spoken low prompt at 111 followed by the value 170 returns
        // NORMAL or FLAG_VALID once.
        if (value <= highValue) {
            if (lastZone != state) {
                lastZone = state
                lastReportTime = time
                reportCount = 0
                // If the value left the normal range and came back before any out-of-range prompt
                // was spoken, lastReportZone is still NORMAL and nothing is said.
                if (lastReportZone != state) {
                    lastReportZone = lastZone
                    state = state or FLAG_VALID
                    return state
                }
            }
            return state
        }
        // Anything above highValue is high, and it follows the same timer rules as low.
        state = FLAG_HIGH
        if (lastZone != state) {
            lastZone = state
            lastReportTime = time
            reportCount = 0
            return state
        }
        if (time - lastReportTime <= gap) {
            return state
        }
        lastReportTime = time
        reportCount++
        lastReportZone = lastZone
        state = state or FLAG_VALID
        return state
    }

    /**
     * 初始化语音提示内容
     */
    private fun initSpeak(sportParams: SportParams) {
        // The training prompt setting is read as stored, while the general voice setting is forced
        // off for BIKING.
        speakTraning = SPUtils.openSpeekTraining()
        speakEnabled = if (sportParams.sportType != SportConstants.BIKING) SPUtils.openSpeek() else false

        // SpeechManager and the targets are configured only when at least one kind of prompt is
        // on; otherwise onSportData returns at its first check.
        if (speakTraning || speakEnabled) {
            SpeechManager.getInstance().restart()
            SpeechManager.getInstance().setSportType(sportParams.sportType)
            SpeechManager.getInstance().setEnabled(speakEnabled)
            loadSpeakMode(sportParams)
        }
    }

    /**
     * 绑定控制中心
     */
    private fun bindControlCenter(userParams: UserParams, sportParams: SportParams) {
        // The field must be stored here because isRunSpeakable and onSportData read the field, not
        // the copy that was passed to initSpeak.
        this.sportParams = sportParams
        controlCenter = SportManager.getInstance()
        // Parameters are handed over first. Then this instance is registered for state and save
        // callbacks, and voiceHelper for data.
        controlCenter?.initParams(userParams, sportParams)
        controlCenter?.setDataListener(voiceHelper)
        controlCenter?.setStateListener(this)
        controlCenter?.setSaveCallback(this)
    }

    /**
     * 通知控制中心，运动状态变化
     */
    private fun requestControlState(isPause: Boolean) {
        // Watch action 0 passes isPause true, and requestReport passes false; both hand over a
        // CoreStateCallback wrapping this instance.
        controlCenter?.stopSport(isPause, CoreStateCallback(this))
    }

    /**
     * 加载语音模式
     */
    private fun loadSpeakMode(sportParams: SportParams) {
        // A mode not listed below leaves the bounds and valueList as they were.
        with(sportParams.sportTrainningModeParams) {
            when (speakTraningMode) {
                // 步频、心率、配速
                1, 2, 3 -> {
                    // Modes 1 to 3 need only the bounds, because judgeZone compares live values
                    // against them.
                    this@SportSessionManager.highValue = highValue
                    this@SportSessionManager.lowValue = lowValue
                }
                // 时间
                4 -> {
                    this@SportSessionManager.highValue = highValue
                    this@SportSessionManager.lowValue = lowValue
                    // The list is rebuilt on every load, so earlier isReport flags are dropped.
                    valueList.clear()
                    // Milestones are added in the order highValue, highValue-300, highValue-600,
                    // 3/4 and 1/2, which is not sorted; for example, 1800 gives 1800, 1500, 1200,
                    // 1350 and 900.
                    valueList.add(ValueHolder(highValue, mutableListOf(LibAppHelper.getString(R.string.com_gen_text494))))
                    // Offset milestones are added only while they stay positive. For example,
                    // highValue 500 gives just 500, 200, 375 and 250.
                    if (highValue > 300) {
                        valueList.add(
                            ValueHolder(
                                highValue - 300,
                                mutableListOf(LibAppHelper.getString(R.string.com_gen_text387), LibAppHelper.getString(R.string.com_gen_text388), LibAppHelper.getString(R.string.com_gen_text389), LibAppHelper.getString(R.string.com_gen_text390))
                            )
                        )
                    }
                    if (highValue > 600) {
                        valueList.add(
                            ValueHolder(
                                highValue - 600,
                                mutableListOf(LibAppHelper.getString(R.string.com_gen_text391), LibAppHelper.getString(R.string.com_gen_text392), LibAppHelper.getString(R.string.com_gen_text393), LibAppHelper.getString(R.string.com_gen_text394))
                            )
                        )
                    }
                    // Integer division truncates, so highValue 1001 gives 750 here and 500 for the
                    // half.
                    valueList.add(
                        ValueHolder(
                            highValue * 3 / 4,
                            mutableListOf(LibAppHelper.getString(R.string.com_gen_text395), LibAppHelper.getString(R.string.com_gen_text396), LibAppHelper.getString(R.string.com_gen_text397), LibAppHelper.getString(R.string.com_gen_text398), LibAppHelper.getString(R.string.com_gen_text495))
                        )
                    )
                    valueList.add(ValueHolder(highValue / 2, mutableListOf(LibAppHelper.getString(R.string.com_gen_text399), LibAppHelper.getString(R.string.com_gen_text400), LibAppHelper.getString(R.string.com_gen_text401), LibAppHelper.getString(R.string.com_gen_text402), LibAppHelper.getString(R.string.com_gen_text496))))
                    // Milestones that currValue has already passed are marked reported so they are
                    // not spoken. The comparison is strict, so a milestone equal to currValue is
                    // still spoken later.
                    valueList.forEach {
                        if (currValue > it.value) it.isReport = true
                    }
                }
                // 距离
                5 -> {
                    this@SportSessionManager.highValue = highValue
                    this@SportSessionManager.lowValue = lowValue
                    valueList.clear()
                    // Distance milestones are highValue, highValue-1000 (only when highValue
                    // exceeds 1000), 3/4 and 1/2. For example, 5000 gives 5000, 4000, 3750 and
                    // 2500.
                    valueList.add(ValueHolder(highValue, mutableListOf(LibAppHelper.getString(R.string.com_gen_text497))))
                    if (highValue > 1000) {
                        valueList.add(
                            ValueHolder(
                                highValue - 1000,
                                mutableListOf(LibAppHelper.getString(R.string.com_gen_text391), LibAppHelper.getString(R.string.com_gen_text498), LibAppHelper.getString(R.string.com_gen_text387), LibAppHelper.getString(R.string.com_gen_text389), LibAppHelper.getString(R.string.com_gen_text390))
                            )
                        )
                    }
                    // Float maths followed by toInt truncates, so 4999 gives 3749.
                    valueList.add(
                        ValueHolder(
                            ((highValue * 3f) / 4f).toInt(),
                            mutableListOf(LibAppHelper.getString(R.string.com_gen_text395), LibAppHelper.getString(R.string.com_gen_text396), LibAppHelper.getString(R.string.com_gen_text397), LibAppHelper.getString(R.string.com_gen_text495))
                        )
                    )
                    valueList.add(
                        ValueHolder(
                            (highValue / 2f).toInt(),
                            mutableListOf(LibAppHelper.getString(R.string.com_gen_text399), LibAppHelper.getString(R.string.com_gen_text400), LibAppHelper.getString(R.string.com_gen_text401), LibAppHelper.getString(R.string.com_gen_text403), LibAppHelper.getString(R.string.com_gen_text496))
                        )
                    )
                    valueList.forEach {
                        if (currValue > it.value) it.isReport = true
                    }
                }
                // 马拉松
                6 -> {
                    // Milestones come from a JSON array file at path, where each object needs a
                    // distance and a non-empty text; lowValue is left unchanged.
                    valueList.clear()
                    try {
                        // A null stream throws at !! and is caught below, which leaves valueList
                        // empty and highValue unchanged.
                        val fis = FileUtil.getFileInputStreamFromSDCard(path)!!
                        val string = fis.use { it.readBytes().toString(charset = Charsets.UTF_8) }
                        EZLog.d("SPEAK_TRANING_MODE_MARATHON path:$path string:$string")
                        val jsonArray = JSONArray(string)
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            // A failing element is skipped, and the remaining elements still load.
                            try {
                                val jsonObject = jsonArray.optJSONObject(i)
                                val distance = jsonObject.optInt("distance", -1)
                                val text = jsonObject.optString("text", "")
                                // Entries with no distance (default -1) or with empty text are
                                // dropped; a distance of 0 is kept.
                                if (-1 == distance || TextUtils.isEmpty(text)) {
                                    continue
                                }
                                valueList.add(ValueHolder(distance, mutableListOf(text)))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        //降序排序
                        if (valueList.size > 1) {
                            valueList.sortWith(java.util.Comparator { o1, o2 ->
                                o2.value - o1.value
                            })
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // The guard keeps the previous highValue when nothing loaded; otherwise
                    // highValue becomes the largest distance.
                    if (valueList.isNotEmpty()) {
                        this@SportSessionManager.highValue = valueList[0].value
                    }
                    valueList.forEach {
                        if (currValue > it.value) it.isReport = true
                    }
                }
            }
        }
        EZLog.d("performLoadText highValue:$highValue , lowValue :$lowValue ,valueList :$valueList ")
    }

    /**
     * 结束运动
     */
    private fun finishSport(internal: Boolean, force: Boolean) {
        // Both paths pause the manager first. With internal true, only the UI is told the sport
        // stopped and the control center stays bound; with false, everything is released after 100
        // ms.
        controlCenter?.pauseSport(internal, force)
        if (internal) {
            // 通知 ui更新状态
            sportView?.onSportStopped()
        } else {
            // 延时更新 ui并释放服务
            launchInGlobal {
                // Release, the exit notice and unregister run together on main. unregister comes
                // last because it sets sportView to null.
                delay(100)
                runOnMain {
                    releaseControlCenter()
                    sportView?.onSportExit()
                    unregister()
                }
            }
        }
    }

    /**
     * 开始或切换状态
     */
    private fun dispatchAction(aciton: Int): Unit {
        // Marks a sport as active in preferences; completeSport and stopSession clear this flag.
        SPUtils.saveSportStatus(true)
        // FLAG_START_NORMAL starts fresh. Any other value, which is FLAG_STOP from startSport,
        // restores the saved sport and builds its init info with false.
        if (aciton == FLAG_START_NORMAL) {
            controlCenter?.startOrToggle()
            // 通知 ui更新状态
            sportView?.let {
                val byStart = controlCenter?.buildInitInfo(true)
                // The !! means a bound controlCenter is required whenever sportView is set.
                it.onSportInit(byStart!!)
            }
        } else {
            controlCenter?.restoreSport()
            // 通知 ui更新状态
            sportView?.let {
                val info = controlCenter?.buildInitInfo(false)
                it.onSportInit(info!!)
            }
        }
        // Posted in both branches, after the UI has received its init info.
        controlCenter?.postSportDataInfo()
    }

    /**
     * 释放控制中心
     */
    private fun releaseControlCenter() {
        // Location is resumed before it is destroyed. The manager is then released and dropped, so
        // the next startSport binds again from scratch.
        controlCenter?.resumeLocation()
        controlCenter?.destroyLocation()
        controlCenter?.release()
        controlCenter = null
        System.gc()
    }

    /**
     * @return 运动时, 是否可播放语音
     */
    private fun isRunSpeakable(): Boolean {
        // Requires the general voice setting and a RUNNING or CYBERSPORTS type. It gates only the
        // summary in onSaveMovement.
        return if (speakEnabled) {
            sportParams.sportType == SportConstants.RUNNING || sportParams.sportType == SportConstants.CYBERSPORTS
        } else false
    }

    /**
     * 完成运动
     */
    fun completeSport() {
        // Clears the active flag, then takes finishSport's internal path, which stops the UI but
        // keeps the control center bound.
        SPUtils.saveSportStatus(false)
        finishSport(true, false)
    }

    /**
     * 推送当前运动信息
     */
    private fun pushSportInfo() {
        sportView?.let {
            // This asserts controlCenter itself. Both callers first check isIdle == false, which
            // also proves it is non-null.
            val info = controlCenter!!.buildInitInfo(true)
            it.onSportInfoChanged(info)
        }
    }

    /**
     * 执行检测
     */
    private suspend fun runCheckLoop() {
        // Waits six steps of 500 ms, 3 s in all. yield and delay are cancellation points, so a
        // cancelled speakJob never reaches the reset.
        var delayCount = 0
        while (delayCount < 6) {
            yield()
            delay(500)
            delayCount++
        }
        runOnMain {
            voiceHelper?.reset()
        }
    }

    /**
     * 蓝牙连接成功,控制状态
     */
    override fun onConnected() {
        voiceHelper?.reset()
    }

    /**
     * 蓝牙状态变更/回调
     *
     * @param state
     */
    override fun onStateChanged(state: Int) {
        voiceHelper?.showHeartRate(state)
        // Cancelling the previous job restarts the 3 s wait, so voiceHelper is reset only after
        // state changes stop for 3 s. For example, changes at 0 s and 2 s give a single reset at
        // about 5 s.
        speakJob?.cancel()
        speakJob = launchInGlobal {
            runCheckLoop()
        }
    }

    /**
     * 保存运动记录完成回调
     *
     * @param movement 运动记录
     */
    override fun onSaveMovement(movement: SportMovementEntity) {

        if (isRunSpeakable()) {
            // The !! on total metres, average pace and average heart rate require the saved record
            // to carry all three whenever the summary is spoken.
            SpeechManager.getInstance().announceSummary(NumberUtils.formatKeepTwoNumber(movement.totalMetres!!), movement.getAvgPace()!!, movement.avgHeartRate!!)
        }
        // The order is release, then the UI update, then unregister; unregister must come after
        // onMovementUpdated because it sets sportView to null.
        releaseControlCenter()
        sportView?.onMovementUpdated(movement)
        unregister()
    }

    /**
     * 分发数据信息回调
     *
     * @param info 数据信息实体
     */
    fun onSportData(info: AppSportDataInfo) {
        // Returns at once when both prompt kinds are off, so announceProgress below runs only when
        // at least one is on, including training alone.
        if (!speakTraning && !speakEnabled) {
            return
        }
        // 训练状态播放语音
        if (speakTraning) {
            with(sportParams.sportTrainningModeParams) {
                when (speakTraningMode) {
                    // 步频
                    1 -> {
                        // Mode 1 checks avgStep, and stopped and low share one text.
                        val state = judgeZone(info.avgStep, info.time)
                        if (state and FLAG_VALID > 0) {
                            var str = ""
                            if (state and FLAG_STOPPED > 0 || state and FLAG_LOW > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text377)
                            } else if (state and FLAG_HIGH > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text378)
                            } else if (state and FLAG_NORMAL > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text379)
                            }
                            if (!TextUtils.isEmpty(str)) SpeechManager.getInstance().speak(str)
                        }
                    }
                    // 心率
                    2 -> {
                        // Mode 2 checks heart rate and has a separate text for each zone.
                        val state = judgeZone(info.heartRateValue, info.time)
                        if (state and FLAG_VALID > 0) {
                            var str = ""
                            if (state and FLAG_STOPPED > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text380)
                            } else if (state and FLAG_LOW > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text381)
                            } else if (state and FLAG_HIGH > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text382)
                            } else if (state and FLAG_NORMAL > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text383)
                            }
                            if (!TextUtils.isEmpty(str)) SpeechManager.getInstance().speak(str)
                        }
                    }
                    // 配速
                    3 -> {
                        // Pace is truncated to Int before comparison. Here stopped shares the high
                        // text, and the normal bit is tested first; that bit is set only when the
                        // value is within the bounds.
                        val state = judgeZone(info.pace.toInt(), info.time)
                        if (state and FLAG_VALID > 0) {
                            var str = ""
                            if (state and FLAG_NORMAL > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text384)
                            } else if (state and FLAG_STOPPED > 0 || state and FLAG_HIGH > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text385)
                            } else if (state and FLAG_LOW > 0) {
                                str = LibAppHelper.getString(R.string.com_gen_text386)
                            }
                            if (!TextUtils.isEmpty(str)) SpeechManager.getInstance().speak(str)
                        }
                    }
                    // 时间
                    4 -> {
                        // The first unreported milestone reached, in list order, is marked and
                        // spoken. Each milestone therefore fires at most once per load, and at
                        // most one fires per data call.
                        valueList.find { info.time >= it.value && !it.isReport }
                            ?.apply {
                                isReport = true
                                val text = pickText()
                                if (!TextUtils.isEmpty(text)) SpeechManager.getInstance().speak(text)
                            }
                    }
                    // 距离、马拉松
                    5, 6 -> {
                        // Modes 5 and 6 compare distance against the same kind of list; mode 6's
                        // list is sorted descending.
                        valueList.find { info.distance >= it.value && !it.isReport }
                            ?.apply {
                                isReport = true
                                val text = pickText()
                                if (!TextUtils.isEmpty(text)) SpeechManager.getInstance().speak(text)
                            }
                    }
                    else -> {
                    }

                }
            }
        }
        // 运动语言报告
        SpeechManager.getInstance().announceProgress(info.distance, info.pace, info.heartRateValue)
    }

    override fun onHeartRateReady() {
        voiceHelper?.onStop2()
    }

    /**
     * 获取状态变更
     *
     * @param state
     */
    override fun onSportStateChanged(state: Int) {
        // State 1 is shown as paused and 2 as resumed; other values are ignored.
        when (state) {
            1 -> {
                sportView?.onSportPaused()
            }
            2 -> {
                sportView?.onSportResumed()
            }
            else -> {
            }
        }
    }

    override fun onSaveDone() {
        sportView?.onMessage(LibAppHelper.getString(R.string.com_gen_text376))
    }

    /**
     * 运动类型
     *
     * @param sportAction 动作类型
     */
    override fun onSportAction(sportAction: Int) {
        // Watch actions are ignored while the manager reports idle. Action 0 asks the manager to
        // stop with isPause true, 1 resumes and 2 pauses; other values do nothing.
        if (controlCenter?.isIdle == true) return
        when (sportAction) {
            0 -> {
                requestControlState(true)
            }
            1 -> {
                resumeSport()
            }
            2 -> {
                pauseSport()
            }
        }
    }

    /**
     * 继续
     */
    fun resumeIfRunning() {
        if (controlCenter?.isIdle == false) {
            pushSportInfo()
        }
    }

    /**
     * 完成运动
     */
    fun stopSport(): Unit {
        stopSession(false)
    }

    /**
     * 取消监听
     */
    fun unregister() {
        // Removes both registrations made in startSport and drops the UI targets so later
        // callbacks do nothing. It then broadcasts that the sport state is off and that the
        // session has exited.
        BleStateMonitor.getInstance().removeListener(this)
        BleManagerProxy.getInstance().removeSportActionListener(this)
        voiceHelper = null
        sportView = null
        SportBroadcaster.sendSportState(false)
        SportBroadcaster.sendExitBroadcast()
    }

    /**
     * 暂停已开始的运动
     */
    fun pauseSport() {
        // Acts only while running, so a repeated pause does nothing. The UI is updated before the
        // manager's state changes.
        if (controlCenter!!.isRunning) {
            sportView?.onSportPaused()
            controlCenter?.pauseSportState()
            if (speakEnabled) {
                SpeechManager.getInstance().announcePause()
            }
        }
    }

    /**
     * 恢复运动
     */
    fun resumeSport() {
        // Acts only when not running. Resuming uses startOrToggle, the same call that
        // dispatchAction uses for a fresh start.
        if (!controlCenter!!.isRunning) {
            if (speakEnabled) {
                SpeechManager.getInstance().announceResume()
            }
            sportView?.onSportResumed()
            controlCenter?.startOrToggle()
        }
    }

    /**
     * 开始运动
     */
    fun startSport() {
        // A session already in progress is not restarted; its current info is pushed to the UI
        // instead.
        if (controlCenter?.isIdle == false) {
            pushSportInfo()
            return
        }

        // Broadcasts the state as true here; unregister later broadcasts false.
        SportBroadcaster.sendSportState(true)
        launchInGlobal {
            // 标示
            var sport = if (SportRestoreManager.getInstance().hasTempData(AbsRunningApplication.getInstance()) && SportRestoreManager.getInstance().readTempData(AbsRunningApplication.getInstance()) != null) {
                // Restore is chosen only when temp data exists and can also be read back;
                // otherwise a normal start is used.
                FLAG_STOP
            } else {
                FLAG_START_NORMAL
            }

            // Both parameter sets are loaded for the stored user id. initSpeak runs before
            // bindControlCenter, and bindControlCenter stores sportParams for later reads.
            val sportParams = SportParamsStore.loadSportParams(AbsRunningApplication.getInstance(), CodeTokenSaver.getInstance().userId)
            val userParams = SportParamsStore.loadUserParams(AbsRunningApplication.getInstance(), CodeTokenSaver.getInstance().userId)
            initSpeak(sportParams)
            bindControlCenter(userParams, sportParams)
            sportView?.onCountdownStart()
            runOnMain {
                controlCenter?.resetActions()
            }
            // Registration happens before the countdown, so watch actions and BLE changes can
            // arrive during it. onSportAction still ignores them while the manager is idle.
            BleManagerProxy.getInstance().addSportActionListener(this@SportSessionManager)
            BleStateMonitor.getInstance().addListener(this@SportSessionManager)
            delay(1000)
            // 倒计时
            for (counter in 3 downTo 1) {
                if (counter == 2) {
                    controlCenter?.initLocationConverter()
                } else if (counter == 1) {
                    runOnMain {
                        controlCenter?.startSport()
                    }
                }
                runOnMain {
                    sportView?.onCountdown(counter)
                }

                // Only a normal start announces each tick and waits 1 s, so with the first delay
                // it lasts about 4 s. A restore runs the ticks back to back after that first
                // second.
                if (sport != FLAG_STOP) {
                    if (speakEnabled) {
                        SpeechManager.getInstance().announceStatus(counter)
                    }
                    delay(1000)
                }
            }

            runOnMain {
                // Start or restore runs after the manager was started at tick 1. The start
                // announcement is made only for a normal start, and BleStateMonitor.checkNow is
                // called last.
                dispatchAction(sport)
                //语音播报开始
                if (sport != FLAG_STOP && speakEnabled) {
                    SpeechManager.getInstance().announceStart()
                }
                BleStateMonitor.getInstance().checkNow()
            }
        }
    }

    /**
     * 请求报告
     */
    fun requestReport() {

        // This is the same manager call as watch action 0, but with isPause false.
        requestControlState(false)
    }

    /**
     * 关闭会话
     */
    fun stopSession(internal: Boolean) {
        // The internal argument becomes finishSport's force flag, while finishSport's own internal
        // is false. This path therefore always releases and unregisters after 100 ms.
        SPUtils.saveSportStatus(false)
        finishSport(false, internal)
    }

    /**
     * 数据提示对象
     *
     * @param value    目标值
     * @param texts    提示文本列表
     * @param isReport 是否已提示
     */
    internal inner class ValueHolder(
        val value: Int,
        private val texts: List<String>,
        var isReport: Boolean = false
    ) {

        /**
         * 随机获取一条文本
         *
         * @return 文本内容
         */
        fun pickText(): String {
            // An empty list returns an empty text, which every caller skips instead of speaking.
            if (texts.isEmpty()) {
                return ""
            }
            // Math.random is in [0, 1), so the index is 0..size-1. For example, 4 texts and 0.9
            // give 3.6, which truncates to 3.
            return texts[(texts.size * Math.random()).toInt()]
        }

        override fun toString(): String {
            return ("ValueHolder(value=$value, texts=$texts, isReport=$isReport)")
        }
    }
}
