/*
 * Turns a changed settings cell into one Bluetooth request for the currently connected device.
 * updateCells reads the integer type of the first changed cell and branches on it. Each branch
 * pulls fields from that cell's value: the switch, the value string, numbered options, the alarm
 * list or the interval timer info. Many branches also pick a different request through
 * BleDeviceUtils device-family checks. Some types look up sibling cells by type in the full list
 * passed as testCell, so callers must supply that list for them. Each request except one gets a
 * callback from createBooleanCallback, and nothing is sent while no device is connected.
 */
package com.zalvelio.sportwatch.ble2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ble.encs.data.ContactManager
import cn.zalvelio.www.ble.broadcast.BroadcastSender
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.mqtt.R
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.IntervalTimer
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.zalvelio.sportwatch.ble.entity.ANCSEntity
import com.zalvelio.sportwatch.ble.entity.AlarmEntity
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity
import com.zalvelio.sportwatch.ble.entity.LapSettingEntity
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity
import com.zalvelio.sportwatch.util.SportConfigMapper
import com.google.gson.Gson
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.ToastHelper
import java.util.Calendar

/**
 * 将 [Device.SettingCell] 的变化映射为蓝牙指令（[BleRequestProxy]）。
 */
object SettingCellBleProxy {

    var enabled: Boolean = true

    /**
     * Age is the current calendar year minus the birth year only, so month and day are ignored.
     * With current year Y and birth year B the result is Y minus B, even before this year's
     * birthday. An empty birthday falls back to the fixed string shown.
     */
    private fun calcAge(birthday: String): Int {
        val s = if (TextUtils.isEmpty(birthday)) "19890101" else birthday
        val year = Calendar.getInstance()[Calendar.YEAR]
        return year - NumberUtils.getInt(
            DateUtils.formatTime("yyyyMMdd", "yyyy", s)
        )
    }

    /**
     * Linear search that returns the first cell whose typeValue equals type. A null list or no
     * match gives null, and with duplicate types the earliest one wins.
     */
    private fun findCell(cells: List<Device.SettingCell>?, type: Int): Device.SettingCell? {
        if (cells == null) return null
        for (c in cells) {
            if (c.typeValue == type) return c
        }
        return null
    }

    /**
     * Each call builds a new ContextAction bound to the context. It is passed as the extra
     * listener argument to the requests that accept one.
     */
    private fun createCallback(context: Context): BleRequestProxy.GpsStatusListener =
        ContextAction(context)

    /**
     * Internal so other classes in the module can reuse it. showError is forwarded to
     * ContextCallback; this object passes false only for the find-device and menses requests.
     */
    internal fun createBooleanCallback(context: Context, showError: Boolean): ResultCallback<Boolean> =
        ContextCallback<Boolean>(showError, context)

    /**
     * Builds one alarm from either of two sources. An SCT_AlarmReminder cell holds a single alarm
     * in its subtitle and switch, and remindType is 1 only when its typeValue is 9. Any other cell
     * supplies entry index of its alarm list: a wake-up type maps to remindType 0 and every other
     * type to 1, and the repeat type and an optional label are copied.
     */
    private fun toAlarmEntity(cell: Device.SettingCell, index: Int): AlarmEntity {
        val alarmEntity = AlarmEntity()
        val time: String?
        val isEnable: Boolean
        val type: Int
        if (cell.type == Device.SettingCellType.SCT_AlarmReminder) {
            time = cell.subtitle
            isEnable = cell.value.switch
            type = if (cell.typeValue == 9) 1 else 0
        } else {
            // index must be below alarmListCount, because the protobuf list getter throws for an
            // out-of-range index.
            val option = cell.value.getAlarmList(index)
            // An empty label leaves the entity's default name as it is.
            if (!TextUtils.isEmpty(option.alarmClockLabel)) {
                alarmEntity.name = option.alarmClockLabel
            }
            time = option.ezonTime
            isEnable = option.ezonEnable
            type = if (option.ezonType == Device.EzonAlarmType.ezon_AT_WakeUp) 0 else 1
            alarmEntity.repeatType = option.ezonRepeatType
        }
        alarmEntity.isEnable = isEnable
        alarmEntity.time = time
        alarmEntity.remindType = type
        return alarmEntity
    }

    /**
     * Converts minutes since midnight to zero-padded HH:mm. For example, 75 gives 01:15 and 1380
     * gives 23:00. Hours are not wrapped, so 1500 gives 25:00.
     */
    private fun formatMinutes(minutes: Int): String {
        val h0 = minutes / 60
        val m0 = minutes % 60
        val h = if (h0 < 10) "0$h0" else "$h0"
        val m = if (m0 < 10) "0$m0" else "$m0"
        return "$h:$m"
    }

    /**
     * Reads a SportPageSettingConfig JSON from the cell's value string and sorts its pages. Each
     * visible page of the first config entry becomes a DisplayNodeEntity carrying that page's
     * dialStyle, in sorted order. An empty string or an empty config list gives an empty list. An
     * exception part-way through returns whatever nodes were already collected.
     */
    private fun parseDisplayNodes(cell: Device.SettingCell): List<DisplayNodeEntity> {
        val value = cell.value
        val json = value.value
        val nodes = ArrayList<DisplayNodeEntity>()
        if (!TextUtils.isEmpty(json)) {
            try {
                val config = Gson().fromJson(
                    json,
                    SportPageSettingConfig::class.java,
                )
                // Sorting comes before pages are read, so the nodes follow the order set by
                // sortPageConfig and not the JSON order.
                config.sortPageConfig()
                val cfgList = config.getConfig()
                if (!cfgList.isEmpty()) {
                    // Only the first config entry is used; any further entries are ignored.
                    val pages = cfgList[0].getPages()
                    val n = pages.size
                    for (i in 0 until n) {
                        val page = pages[i]
                        if (!page.isHidePage) {
                            nodes.add(DisplayNodeEntity(page.dialStyle))
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only printed, so the method still logs and returns the nodes
                // collected so far.
                e.printStackTrace()
            }
        }
        EZLog.d("SettingCellBleProxy setNewDeviceDisplay nodeEntityList :$nodes")
        return nodes
    }

    /**
     * Maps checked options, in list order, to display nodes. Letters A to H become nodes 0 to 7,
     * and only F carries a sublist. Unchecked options and unknown types are skipped, and an
     * unchecked F creates no sublist. Example: checked options A, F, f2, f5, C give node 0, then
     * node 5 with sublist [9, 12], then node 2.
     */
    private fun parseOptionNodes(options: List<Device.SettingCellOption>): List<DisplayNodeEntity> {
        val list = ArrayList<DisplayNodeEntity>()
        var customSublist: ArrayList<Int>? = null
        val listLen = options.size
        for (i in 0 until listLen) {
            val option = options[i]
            if (option.checked) {
                when (option.type) {
                    "A" -> list.add(DisplayNodeEntity(0))
                    "B" -> list.add(DisplayNodeEntity(1))
                    "C" -> list.add(DisplayNodeEntity(2))
                    "D" -> list.add(DisplayNodeEntity(3))
                    "E" -> list.add(DisplayNodeEntity(4))
                    "F" -> {
                        // The node and customSublist hold the same list object, so later f entries
                        // change a node already added to list. A second checked F starts a new
                        // sublist, and any f entries after it go there.
                        customSublist = ArrayList()
                        list.add(DisplayNodeEntity(5, customSublist))
                    }
                    "G" -> list.add(DisplayNodeEntity(6))
                    "H" -> list.add(DisplayNodeEntity(7))
                    // f1..f8 只在前面出现过 "F" 时追加到其子列表
                    "f1" -> customSublist?.add(8)
                    "f2" -> customSublist?.add(9)
                    "f3" -> customSublist?.add(10)
                    "f4" -> customSublist?.add(11)
                    "f5" -> customSublist?.add(12)
                    "f6" -> customSublist?.add(13)
                    "f7" -> customSublist?.add(14)
                    "f8" -> customSublist?.add(15)
                    else -> {}
                }
            }
        }
        return list
    }

    /**
     * Picks the toast text from the result code. -3 and 0 each have their own string, and any
     * other value shows the generic failure text.
     */
    fun showSyncResult(result: Int, context: Context) {
        val s: String = when (result) {
            -3 -> context.getString(R.string.text_device_sport)
            0 -> context.getString(R.string.sync_suc)
            else -> context.getString(R.string.sync_fail)
        }
        ToastHelper.makeText(context, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * 按第一个 cell 的类型向已连接的设备下发对应设置。
     *
     * @param cells 有变化的 cell 列表，由第一个决定下发内容
     * @param testCell 完整的 cell 列表，部分类型需要从中查找关联的 cell
     */
    @JvmStatic
    @JvmOverloads
    fun updateCells(
        context: Context,
        cells: List<Device.SettingCell>,
        testCell: List<Device.SettingCell>? = null,
    ) {
        // The device is read before the connection check. Either a disconnected manager or a null
        // device ends the call without any request or message.
        val device = BleManagerProxy.getInstance().currentDevice
        if (!BleManagerProxy.getInstance().isConnected() || device == null) return

        // cells must not be empty, because reading the first element throws on an empty list. Only
        // this first cell chooses the branch. Later elements are read only by the device-settings,
        // alarm and user-time branches.
        val cell = cells[0]
        EZLog.d("SettingCellBleProxy ... updateCell  cell: $cell")
        // Type values that are not listed fall through with no request. 0 is listed explicitly and
        // also does nothing.
        when (cell.typeValue) {
            0 -> {}
            1 -> sendDeviceSettings(device, context, cells)
            2 -> {
                // Start 600, end 1080 and no lunch break are used unless the cell has exactly
                // three options. Those options are read as the lunch-break checkbox, the start
                // minute and the end minute. With two or four options the defaults are still sent.
                val settings = LongSeatSettings()
                settings.isOpen = cell.value.switch
                var startTime = 600
                var endTime = 1080
                var lunchBreak = false
                if (cell.value.optionsCount == 3) {
                    val option1 = cell.value.getOptions(0)
                    lunchBreak = option1.checked
                    startTime = cell.value.getOptions(1).value
                    endTime = cell.value.getOptions(2).value
                }
                settings.startTimeMin = startTime
                settings.endTimeMin = endTime
                settings.isLunchBreak = lunchBreak
                BleRequestProxy.setSeatNotify(settings, createBooleanCallback(context, true))
            }
            3 -> sendAlarms(context, cells)
            4 -> {
                // Devices without display-node support get nothing for this type.
                if (!BleDeviceUtils.supportsDisplayNodes(device)) return
                val options = cell.value.optionsList
                val nodeEntityList = parseOptionNodes(options)
                BleRequestProxy.setDisplayNodes(nodeEntityList, createBooleanCallback(context, true))
            }
            9 -> {
                // On alarm-training devices type 9 goes through the same alarm path as type 3.
                // Other devices get a sport-time request built from the switch and the subtitle.
                if (BleDeviceUtils.isAlarmTrainingDevice(device)) {
                    sendAlarms(context, cells)
                } else {
                    BleRequestProxy.setSportTime(
                        cell.value.switch,
                        cell.subtitle,
                        createBooleanCallback(context, true),
                        createCallback(context),
                    )
                }
            }
            16 -> {
                // sendVpoSettings returns true only for VPO devices, after sending the combined
                // settings. For any other device, the 24-hour switch is passed to
                // SPUtils.save24TimeFormat and a time sync is requested.
                if (!sendVpoSettings(context, device, testCell)) {
                    SPUtils.save24TimeFormat(cell.value.switch)
                    BleRequestProxy.syncTime(createBooleanCallback(context, true))
                }
            }
            17 -> {
                BleRequestProxy.setOpenGiveTime(cell.value.switch, createBooleanCallback(context, true))
            }
            18 -> {
                if (BleDeviceUtils.isVpoDevice(device)) {
                    sendVpoSettings(context, device, testCell)
                } else {
                    BleRequestProxy.setLostRemind(cell.value.switch, createBooleanCallback(context, true))
                }
            }
            19 -> {
                // Option 0 is the upper limit and option 1 the lower, so the cell needs at least
                // two options. The warning is open when either side is checked. An unchecked side
                // is sent as 254 for the upper value or 1 for the lower, not its stored value.
                // Example: upper checked at 170 and lower unchecked at 50 gives open, high 170,
                // low 1.
                val option1 = cell.value.getOptions(0)
                val hrSwitchUp = option1.checked
                val hrSwitchDown = cell.value.getOptions(1).checked
                val hrValueUp = cell.value.getOptions(0).value
                val hrValueDown = cell.value.getOptions(1).value
                val hrOpen = hrSwitchUp || hrSwitchDown
                val hrWarnEntity = HrWarningSetEntity()
                hrWarnEntity.isOpen = hrOpen
                hrWarnEntity.highHeartRate = if (hrSwitchUp) hrValueUp else 254
                hrWarnEntity.lowHeartRate = if (hrSwitchDown) hrValueDown else 1
                hrWarnEntity.isHrUpSwitch = hrSwitchUp
                hrWarnEntity.isHrDownSwitch = hrSwitchDown
                BleRequestProxy.setHrWarning(hrWarnEntity, createBooleanCallback(context, true), createCallback(context))
            }
            20 -> {
                // Three device families get a frequency request. The value string is read through
                // NumberUtils.getInt with 2 as second argument and multiplied by 60, so 5 becomes
                // 300. VPO devices get the combined settings, and all others get a plain on/off
                // request.
                if (BleDeviceUtils.isAlarmTrainingDevice(device) || BleDeviceUtils.supportsHrMonitorInterval(device) || BleDeviceUtils.isAncsDevice(device)) {
                    val openHrFreq = cell.value.switch
                    val freq = NumberUtils.getInt(cell.value.value, 2) * 60
                    BleRequestProxy.setNewHrMonitor(openHrFreq, freq, createBooleanCallback(context, true))
                } else if (BleDeviceUtils.isVpoDevice(device)) {
                    sendVpoSettings(context, device, testCell)
                } else {
                    BleRequestProxy.setHeartMonitorSwitch(cell.value.switch, createBooleanCallback(context, true))
                }
            }
            21 -> sendAlarmList(context, cell)
            22 -> {
                // Lap times are copied in list order. The segment count comes from the protobuf
                // repeated-field count, so it equals the number of copied times.
                val intervalTimerInfo = cell.value.ezonIntervalTimerInfo
                val repeatedCount = intervalTimerInfo.repeatedCount
                val intervalTimerLapInfoCount = intervalTimerInfo.intervalTimerLapInfoCount
                val segmentTimes = ArrayList<Int>()
                for (setting in intervalTimerInfo.intervalTimerLapInfoList) {
                    segmentTimes.add(setting.intervalTimerLapTime)
                }
                val push = IntervalTimer.SetIntervalTimerPush.newBuilder()
                    .setLoops(repeatedCount)
                    .setSegments(intervalTimerLapInfoCount)
                    .addAllSegmentTime(segmentTimes)
                    .build()
                BleRequestProxy.setSportIntervalTime(push, createBooleanCallback(context, true))
            }
            23 -> {
                // The value is expected as H:M:S. Without a colon, or with fewer than three parts,
                // hour, minute and second all stay 0, and parts after the third are ignored.
                // Example: 7:05:30 sends 7, 5 and 30.
                val userTime = cell.value.value
                EZLog.d( "4Test...SettingCellBleProxy.....time:$userTime")
                var hour = 0
                var minute = 0
                var second = 0
                if (userTime.contains(":")) {
                    val split =
                        userTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (split.size >= 3) {
                        hour = NumberUtils.getInt(split[0])
                        minute = NumberUtils.getInt(split[1])
                        second = NumberUtils.getInt(split[2])
                    }
                }
                // The 24-hour flag comes from the switch of the second changed cell, as 1 or 0.
                // With a single changed cell it is 0.
                val is24hour = if (cells.size >= 2) {
                    if (cells[1].value.switch) 1 else 0
                } else {
                    0
                }
                EZLog.d("4Test...SettingCellBleProxy.....time:$userTime,is24:$is24hour")
                BleRequestProxy.setUserTimeExt(
                    hour,
                    minute,
                    second,
                    is24hour,
                    createBooleanCallback(context, true),
                )
            }
            24 -> {
                val altitude = cell.value.value
                BleRequestProxy.setUserAltitude(
                    NumberUtils.getInt(altitude),
                    createBooleanCallback(context, true),
                    createCallback(context),
                )
            }
            25 -> {
                // The value string is divided by 1000, so 1500 becomes 1.5. toFloat throws
                // NumberFormatException on non-numeric text, and nothing here catches it.
                val autoKmDistance = cell.value.value.toFloat() / 1000.0f
                val open = cell.value.switch
                BleRequestProxy.setAutoKmCheckin(
                    open,
                    autoKmDistance,
                    createBooleanCallback(context, true),
                    createCallback(context),
                )
            }
            26 -> {
                val open = cell.value.switch
                // Options are read out of order: 0 is the start, 2 is the end and 1 is the
                // frequency, so the cell needs at least three options. Start and end are minutes
                // rendered by formatMinutes, so 480 is sent as 08:00.
                val start = cell.value.getOptions(0).value
                val end = cell.value.getOptions(2).value
                val frequency = cell.value.getOptions(1).value
                BleRequestProxy.setWaterRemind(
                    open,
                    formatMinutes(start),
                    formatMinutes(end),
                    frequency,
                    createBooleanCallback(context, true),
                )
            }
            27 -> {
                // Start 540, end 1380 and level 5 stay unless a type 39 cell is found with at
                // least two or three options. The interval always comes from this cell's own value
                // string.
                var startTime = 540
                var endTime = 1380
                var level = 5
                val screenStyle = NumberUtils.getInt(cell.value.value, 5)
                // 部分设备的亮屏开关、时段与等级取自关联的 39 号 cell
                val timeValve: Device.SettingCell? =
                    if (BleDeviceUtils.isHandOnScreenDevice(device) || BleDeviceUtils.isAncsDevice(device) || BleDeviceUtils.isVpoDevice(device) || BleDeviceUtils.isScreenTimeoutDevice(
                            device
                        )) {
                        findCell(testCell, 39)
                    } else {
                        null
                    }
                // Without a type 39 cell the setting is sent as switched on, whatever this cell's
                // switch holds.
                var isOpen = true
                if (timeValve != null) {
                    isOpen = timeValve.value.switch
                    if (timeValve.value.optionsCount >= 2) {
                        startTime = timeValve.value.getOptions(0).value
                        endTime = timeValve.value.getOptions(1).value
                    }
                    if (timeValve.value.optionsCount >= 3) {
                        level = timeValve.value.getOptions(2).value
                    }
                }
                val autoHr = HandOnScreenEntity()
                // This branch sets isUpdateIntervalTime to true, and the type 39 branch sets it to
                // false. Both branches otherwise fill the same fields.
                autoHr.isUpdateIntervalTime = true
                autoHr.isOpen = isOpen
                autoHr.intervalTime = screenStyle
                autoHr.startTimeMin = startTime
                autoHr.endTimeMin = endTime
                autoHr.level = level
                BleRequestProxy.setHandOnScreen(autoHr, createBooleanCallback(context, true))
            }
            29 -> {
                val open = cell.value.switch
                BleRequestProxy.setBtnVoice(open, createBooleanCallback(context, true))
            }
            30 -> sendRemindTime(context, cell)
            31 -> {
                sendSportPageSetting(context, cell)
            }
            32 -> sendMensesReminder(context, cell, device)
            33 -> {
                val mode = NumberUtils.getInt(cell.value.value)
                BleRequestProxy.setLockScreen(mode, createBooleanCallback(context, true))
            }
            35 -> {
                val saveStatus = cell.value.switch
                BleRequestProxy.setPowerSaving(saveStatus, createBooleanCallback(context, true))
            }
            36 -> {
                BleRequestProxy.sendSwitchSetting(cell.value.switch, createBooleanCallback(context, true))
            }
            37 -> {
                val bright = cell.value.switch
                // Both window strings are fixed here; only the on/off state comes from the cell.
                // The do-not-disturb branch below works the same way.
                BleRequestProxy.setNightSportLight(
                    "1900",
                    "0600",
                    bright,
                    createBooleanCallback(context, true),
                )
            }
            38 -> {
                val doNotDisturb = cell.value.switch
                BleRequestProxy.setDoNotDisturb(
                    "1900",
                    "0600",
                    doNotDisturb,
                    createBooleanCallback(context, true),
                )
            }
            39 -> {
                // Mirror of type 27: the switch, window and level come from this cell. Only the
                // interval is borrowed, and it stays 5 on other devices or when testCell has no
                // type 27 cell.
                var screenStyle = 5
                // 部分设备的亮屏时长取自关联的 27 号 cell
                val safeCell: Device.SettingCell? =
                    if (BleDeviceUtils.isHandOnScreenDevice(device) || BleDeviceUtils.isScreenTimeoutDevice(device)) {
                        findCell(testCell, 27)
                    } else {
                        null
                    }
                if (safeCell != null) {
                    screenStyle = NumberUtils.getInt(safeCell.value.value, screenStyle)
                }
                var startTime = 540
                var endTime = 1380
                var level = 5
                if (cell.value.optionsCount >= 2) {
                    startTime = cell.value.getOptions(0).value
                    endTime = cell.value.getOptions(1).value
                }
                if (cell.value.optionsCount >= 3) {
                    level = cell.value.getOptions(2).value
                }
                val autoHr = HandOnScreenEntity()
                autoHr.isUpdateIntervalTime = false
                autoHr.isOpen = cell.value.switch
                autoHr.intervalTime = screenStyle
                autoHr.startTimeMin = startTime
                autoHr.endTimeMin = endTime
                autoHr.level = level
                BleRequestProxy.setHandOnScreen(autoHr, createBooleanCallback(context, true))
            }
            40 -> {
                val option1 = cell.value.getOptions(0)
                // Any positive value in option 0 selects distance, and zero or a negative value
                // does not. The cell needs at least two options.
                val usingDistance = option1.value > 0
                val hrChartLength = cell.value.getOptions(1).value
                BleRequestProxy.sendHrChartLength(usingDistance, hrChartLength, createBooleanCallback(context, true))
            }
            41 -> {
                val autoType = NumberUtils.getInt(cell.value.value)
                BleRequestProxy.setAutoPageTurning(autoType, createBooleanCallback(context, true))
            }
            42 -> {
                if (!sendVpoSettings(context, device, testCell)) {
                    val metricStatus = cell.value.switch
                    SPUtils.saveMetricStatus(device.name, metricStatus)
                    sendUserInfo(device, metricStatus, context)
                }
            }
            43 -> sendLapSetting(context, cell)
            44 -> sendDistanceDuration(context, cell)
            45 -> {
                val status = cell.value.switch
                BleRequestProxy.setAutoSport(status, createBooleanCallback(context, true))
            }
            Device.SettingCellType.SCT_ThemeTone_VALUE -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_ThemeTone_VALUE")
                val color = NumberUtils.getInt(cell.value.value)
                BleRequestProxy.sendThemeColor(color, createBooleanCallback(context, true))
            }
            Device.SettingCellType.SCT_BackgroundColor_VALUE -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_BackgroundColor_VALUE")
                val color = NumberUtils.getInt(cell.value.value)
                BleRequestProxy.sendBackgroundColor(color, createBooleanCallback(context, true))
            }
            Device.SettingCellType.SCT_AutoSuspended_VALUE -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_AutoSuspended_VALUE")
                val autoSuspend = cell.value.switch
                BleRequestProxy.sendAutoSuspend(autoSuspend, createBooleanCallback(context, true))
            }
            Device.SettingCellType.SCT_SportsLockKey_VALUE -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_SportsLockKey_VALUE")
                val sportLock = cell.value.switch
                BleRequestProxy.setSportLock(sportLock, createBooleanCallback(context, true))
            }
            51 -> {
                val nodes  = parseDisplayNodes(cell)
                 BleRequestProxy.setDisplayNodes(nodes, createBooleanCallback(context, true) )
            }
            52 -> {
                val hand = cell.value.switch
                BleRequestProxy.setWearWay(hand, createBooleanCallback(context, true))
            }
            53 -> {
                val strengthStatus = cell.value.switch
                BleRequestProxy.setStrengthenTest(strengthStatus, createBooleanCallback(context, true))
            }
            54 -> {
                BleRequestProxy.findDevice(createBooleanCallback(context, false))
            }
            55 -> {
                // Options 0 to 3 fill dbpUp, dbpLow, sbpUp and sbpLow in that order, so the cell
                // needs four options. Type 66 below sets only sbpUp and dbpLow, from options 0 and
                // 1.
                val bloodPressure = WarnBloodPressureEntity()
                bloodPressure.isEnable = cell.value.switch
                bloodPressure.dbpUp = cell.value.getOptions(0).value
                bloodPressure.dbpLow = cell.value.getOptions(1).value
                bloodPressure.sbpUp = cell.value.getOptions(2).value
                bloodPressure.sbpLow = cell.value.getOptions(3).value
                BleRequestProxy.setWarnBloodPressure(bloodPressure, createBooleanCallback(context, true))
            }
            56 -> {
                val enable = cell.value.switch
                val screenTimeout = cell.value.getOptions(0).value
                BleRequestProxy.sendLightSettings(enable, screenTimeout, createBooleanCallback(context, true))
            }
            // Types 28 and 57 share one style request. The id is read through getInt with 0 as
            // second argument.
            28, 57 -> {
                val styleId = NumberUtils.getInt(cell.value.value, 0)
                BleRequestProxy.setDeviceStyle(styleId, createBooleanCallback(context, true))
            }
            65 -> {
                // A sync-request broadcast is sent before the enterTakePhone request. That request
                // gets NoOpCallback.INSTANCE, not a callback from createBooleanCallback.
                BroadcastSender.sendSyncRequest()
                BleRequestProxy.enterTakePhone(true, NoOpCallback.INSTANCE)
            }
            66 -> {
                val bloodPressure = WarnBloodPressureEntity()
                bloodPressure.isEnable = cell.value.switch
                bloodPressure.sbpUp = cell.value.getOptions(0).value
                bloodPressure.dbpLow = cell.value.getOptions(1).value
                BleRequestProxy.setWarnBloodPressure(bloodPressure, createBooleanCallback(context, true))
            }
            67 -> {
                val reverse = cell.value.switch
                // The time is read through getInt with 30 as second argument, and the switch is
                // sent as the reverse flag.
                val time = NumberUtils.getInt(cell.value.value, 30)
                BleRequestProxy.sendCountDown(reverse, time, createBooleanCallback(context, true))
            }
            // These types are sent only inside the combined VPO settings. Other devices get
            // nothing, because sendVpoSettings returns false without sending.
            68, 69, 70 -> sendVpoSettings(context, device, testCell)
            71 -> {
                val open = cell.value.switch
                BleRequestProxy.sendWearMonitor(open, createBooleanCallback(context, true))
            }
        }
    }

    /**
     * 按 cell 类型下发单独的数据：4 为表盘字符串，5 为 [ANCSEntity]。
     */
    @JvmStatic
    fun sendCellData(cell: Device.SettingCell, context: Context, data: Any) {
        // Same connection guard as updateCells. The payload must match the cell type: a String for
        // 4 or an ANCSEntity for 5. A mismatched payload, or any other cell type, sends nothing.
        val device = BleManagerProxy.getInstance().currentDevice
        if (!BleManagerProxy.getInstance().isConnected() || device == null) return
        when (cell.typeValue) {
            4 -> {
                if (data is String) {
                    BleRequestProxy.setC1DeviceUi(data, createBooleanCallback(context, true))
                }
            }

            5 -> {
                if (data is ANCSEntity) {
                    BleRequestProxy.setAncs(data, createBooleanCallback(context, true))
                }
            }

            else -> {}
        }
    }

    /**
     * Three paths are tried in order. Devices with the call switch get a call request and a
     * contact-loader notice. ANCS or VPO devices get one ANCSEntity that combines the call switch
     * with the notification options of the second changed cell, or a default entity if only one
     * cell changed. All remaining devices go through readOtaVersion.
     */
    private fun sendDeviceSettings(device: BLEDeviceScanResult, context: Context, modifyCells: List<Device.SettingCell>) {
        if (BleDeviceUtils.supportsCallSwitch(device.type)) {
            val openCall = modifyCells[0].value.switch
            notifyContactLoader(context, openCall)
            BleRequestProxy.setOpenCall(openCall, createBooleanCallback(context, true))
            return
        }
        if (BleDeviceUtils.isAncsDevice(device) || BleDeviceUtils.isVpoDevice(device)) {
            val openCall = modifyCells[0].value.switch
            val entity = if (modifyCells.size > 1) {
                buildAncsEntity(modifyCells[1])
            } else {
                ANCSEntity()
            }
            entity.isCallIsOpen = openCall
            BleRequestProxy.setAncs(entity, createBooleanCallback(context, true))
            return
        }
        // No setting request is issued directly for these devices. The changed cells and the
        // context are handed to SettingWriteCallback, which is passed to readOtaVersion.
        val writeCallback = SettingWriteCallback<String>(modifyCells, context)
        BleManagerProxy.getInstance().readOtaVersion(device, writeCallback)
    }

    /**
     * Broadcasts only when the call switch is on and ContactManager reports multiple contacts. The
     * intent carries a plain action string and no extras. Turning the switch off sends nothing.
     */
    internal fun notifyContactLoader(context: Context, openCall: Boolean) {
        if (openCall && ContactManager.getInstance().hasMultipleContacts(context)) {
            context.sendBroadcast(Intent("ACTION_BLE_CONTACT_LOADER_VALUE"))
        }
    }

    /**
     * Sends all VPO toggles together, whichever one changed, reading types 42, 16, 20, 70, 68, 69
     * and 18 from testCell. Each type must be present there, or the non-null assertion throws.
     * isMetric is the negation of the type 42 switch. For non-VPO devices it returns false without
     * sending, so callers can fall back to their own request.
     */
    private fun sendVpoSettings(context: Context, device: BLEDeviceScanResult, testCell: List<Device.SettingCell>?): Boolean {
        if (!BleDeviceUtils.isVpoDevice(device)) return false
        val isMetric = !findCell(testCell, 42)!!.value.switch
        val is24h = findCell(testCell, 16)!!.value.switch
        val openAutoHeart = findCell(testCell, 20)!!.value.switch
        val openAutoBp = findCell(testCell, 70)!!.value.switch
        val openStopWatch = findCell(testCell, 68)!!.value.switch
        val disconnectReminder = findCell(testCell, 69)!!.value.switch
        val phoneLostReminder = findCell(testCell, 18)!!.value.switch
        // The 24-hour switch goes to SPUtils here as well, just as on the non-VPO type 16 path.
        SPUtils.save24TimeFormat(is24h)
        val vpoEntity = VPOCustomSettings()
        vpoEntity.isIs24Hour = is24h
        vpoEntity.isMetric = isMetric
        vpoEntity.isOpenAutoHeartDetect = openAutoHeart
        vpoEntity.isOpenAutoBpDetect = openAutoBp
        vpoEntity.isOpenStopWatch = openStopWatch
        vpoEntity.isDisconnectReminder = disconnectReminder
        vpoEntity.isPhoneLostReminder = phoneLostReminder
        BleRequestProxy.setVpoCustomSettings(vpoEntity, createBooleanCallback(context, true))
        return true
    }

    /**
     * Returns without sending when there is no cached user. Zero height, weight, maximum heart
     * rate, resting heart rate or step are replaced with 165, 65, 190, 63 and 75. Only one request
     * goes out, chosen in this order: step-unit devices, then ANCS, then alarm-training. Other
     * devices get nothing, and the full UserInfoEntity is sent only on the last path.
     */
    private fun sendUserInfo(device: BLEDeviceScanResult, isMetric: Boolean, context: Context) {
        val userInfo = UserCacheManager.getInstance().userInfo ?: return
        val height = if (userInfo.height == 0) 165 else userInfo.height
        // Weight is truncated to an integer and then multiplied by 1000 below, so 65.7 is sent as
        // 65000.
        val weight = (if (userInfo.weight == 0.0f) 65.0f else userInfo.weight).toInt()
        val maxHr = if (userInfo.hr.maxHr == 0) 190 else userInfo.hr.maxHr
        val restHr = if (userInfo.hr.restHr == 0) 63 else userInfo.hr.restHr
        val stepSize = if (userInfo.step == 0) 75 else userInfo.step
        val entity = UserInfoEntity()
        entity.setHeight(height)
        entity.setWeight(weight * 1000)
        entity.setStep_size(stepSize)
        entity.setIs_male(userInfo.gender == User.UserGender.male)
        entity.setAge(calcAge(userInfo.birthday))
        entity.setRest_hr(restHr)
        entity.setMax_hr(maxHr)
        entity.setMetric(isMetric)
        if (BleDeviceUtils.usesStepUnitSetting(device)) {
            // Only stepSize and the unit string are sent on this path; the rest of the entity is
            // not used.
            BleRequestProxy.setUserStepLength(stepSize, if (isMetric) "MI" else "KM", createBooleanCallback(context, true))
        } else if (BleDeviceUtils.isAncsDevice(device)) {
            BleRequestProxy.setMetric(isMetric, createBooleanCallback(context, true))
        } else if (BleDeviceUtils.isAlarmTrainingDevice(device)) {
            BleRequestProxy.syncUserInfo(entity, createBooleanCallback(context, true))
        }
    }

    /**
     * Starts from a default ANCSEntity and sets one flag for each option whose type matches a
     * known app key. Unknown types are ignored, and if a key repeats, its last occurrence wins.
     */
    internal fun buildAncsEntity(cell: Device.SettingCell): ANCSEntity {
        val list = ANCSEntity()
        for (i in 0 until cell.value.optionsList.size) {
            val option = cell.value.getOptions(i)
            EZLog.d("getAncsEntityFromCell  ....... option :$option")
            when (option.type) {
                "Msg" -> list.setMsgIsOpen(option.checked)
                "Whatsapp" -> list.setWhatAppIsOpen(option.checked)
                "Wechat" -> list.setWechatIsOpen(option.checked)
                "Facebook" -> list.setFacebookIsOpen(option.checked)
                "QQ" -> list.setQQIsOpen(option.checked)
                "KakaoTalk" -> list.setKakaotalkIsOpen(option.checked)
                "Twitter" -> list.setTwitterIsOpen(option.checked)
                "LinkedIn" -> list.setLinkedInIsOpen(option.checked)
                "Line" -> list.setLineIsOpen(option.checked)
                "SkypeRemind" -> list.setSkypeIsOpen(option.checked)
                "Instagram" -> list.setInstagramIsOpen(option.checked)
                "Other" -> list.setOthersIsOpen(option.checked)
            }
        }
        return list
    }

    fun showGpsFailToast(context: Context) {
        val s = context.getString(R.string.data_sync_fail_gps_try)
        ToastHelper.makeText(context, s, Toast.LENGTH_LONG).show()
    }

    /**
     * A missing option leaves its value at 0, so a cell without options still sends 0 and 0.
     */
    private fun sendDistanceDuration(context: Context, cell: Device.SettingCell) {
        var distance = 0
        var duration = 0
        if (cell.value.optionsCount >= 1) {
            distance = cell.value.getOptions(0).value
        }
        if (cell.value.optionsCount >= 2) {
            duration = cell.value.getOptions(1).value
        }
        BleRequestProxy.sendVirtualRabbit(distance, duration, createBooleanCallback(context, true))
    }

    /**
     * Builds at most two alarms, from the first two changed cells. A type 21 cell gives its
     * alarm-list entry at the same position, 0 or 1, and any other cell gives one alarm from its
     * subtitle and switch. Cells after the second are ignored, and empty input sends nothing.
     */
    private fun sendAlarms(context: Context, modifyCells: List<Device.SettingCell>) {
        if (modifyCells.isEmpty()) return
        val list = ArrayList<AlarmEntity>()
        list.add(
            if (modifyCells[0].typeValue == 21) {
                toAlarmEntity(modifyCells[0], 0)
            } else {
                buildAlarmEntity(modifyCells[0])
            },
        )
        if (modifyCells.size > 1) {
            list.add(
                if (modifyCells[1].typeValue == 21) {
                    toAlarmEntity(modifyCells[1], 1)
                } else {
                    buildAlarmEntity(modifyCells[1])
                },
            )
        }
        BleRequestProxy.setAlarms(list, createBooleanCallback(context, true))
    }

    /**
     * Fills the same fields as the SCT_AlarmReminder path of toAlarmEntity. It checks only
     * typeValue, never the enum type or a label.
     */
    private fun buildAlarmEntity(cell: Device.SettingCell): AlarmEntity {
        val tmp = AlarmEntity()
        val ti = cell.subtitle
        val open = cell.value.switch
        tmp.setEnable(open)
        tmp.time = ti
        tmp.remindType = if (cell.typeValue == 9) 1 else 0
        return tmp
    }

    /**
     * Sends every alarm in the cell's list, in order. An empty list still sends an alarm request
     * with no entries.
     */
    private fun sendAlarmList(context: Context, cell: Device.SettingCell) {
        val list = ArrayList<AlarmEntity>()
        val alarmListCount = cell.value.alarmListCount
        for (i in 0 until alarmListCount) {
            list.add(toAlarmEntity(cell, i))
        }
        BleRequestProxy.setAlarms(list, createBooleanCallback(context, true))
    }

    /**
     * Empty JSON sends nothing; otherwise SportConfigMapper builds the push that is sent.
     */
    private fun sendSportPageSetting(context: Context, cell: Device.SettingCell) {
        val jsonData = cell.value.value
        if (!TextUtils.isEmpty(jsonData)) {
            val pushData = SportConfigMapper.buildUiStylePush(jsonData)
            EZLog.d("sendSportPageSetting   --->  $pushData")
            BleRequestProxy.sendSportUiStyle(pushData, createBooleanCallback(context, true))
        }
    }

    /**
     * Option 0 is a cycle value and option 1 is minutes since midnight, sent as HHmm with no
     * colon, so 390 becomes 0630. A cycle of 1 gives ref 0 and any other cycle gives 1. voice is
     * true for any nonzero cycle.
     */
    private fun sendRemindTime(context: Context, cell: Device.SettingCell) {
        val op0 = cell.value.getOptions(0)
        val cycle = op0.value
        val o1 = cell.value.getOptions(1)
        val time = o1.value
        val h = time / 60
        val m = time % 60
        val s = (if (h < 10) "0" else "")
        val s1 = (if (m < 10) "0" else "")
        val timeStr = s + h + s1 + m
        val ref = if (cycle == 1) 0 else 1
        val voice = cycle != 0
        BleRequestProxy.sendTrainingReminder(timeStr, ref, voice, createBooleanCallback(context, true))
    }

    private fun sendLapSetting(context: Context, cell: Device.SettingCell) {
        val option = cell.value.getOptions(0)
        val enable = cell.value.switch
        // The unit flag is true only when the option type is exactly distance. Any other type,
        // including null, gives false.
        val unitType = "distance" == option.type
        val value = option.value
        val lapSetting = LapSettingEntity(enable, unitType, value)
        EZLog.d("sendNewLapSet lapSetting:$lapSetting")
        BleRequestProxy.setLapSetting(lapSetting, createBooleanCallback(context, true))
    }

    /**
     * Needs a device known to UserCacheManager and a non-empty MensesInfo JSON. Parse and date
     * errors are caught and printed. Devices that support menses info receive the whole object.
     * Others receive a string built from the period record stored for today's date.
     */
    private fun sendMensesReminder(context: Context, cell: Device.SettingCell, device: BLEDeviceScanResult?) {
        if (device == null) return
        val ui = UserCacheManager.getInstance().findDeviceByUuidAndType(device.getUUid(), device.getType()) ?: return
        val json = cell.value.value
        try {
            if (TextUtils.isEmpty(json)) return
            val mensesInfo = Gson().fromJson(json, MensesInfo::class.java)
            EZLog.d("calMensesReminder  mensesInfo : $mensesInfo")
            if (mensesInfo == null) return
            if (BleDeviceUtils.supportsMensesInfo(device.getType())) {
                BleRequestProxy.setVpoMensesReminder(mensesInfo, createBooleanCallback(context, false))
            } else {
                val mensesRemindHour = mensesInfo.menstrual_remind_info
                val mensesMargin = mensesInfo.menstrual_remind
                val mensesRemindTime = mensesInfo.menstrual_remind_time
                // This list is only logged, one entry per line, and is not used to build the
                // request.
                val list = DaoManager.getMensesComeEntityDao().getMensesList(ui.deviceId)
                for (i in list.indices) {
                    EZLog.d("mensesSetting  MensesComeEntity : ${list[i]}")
                }
                val date = DateUtils.getCurrTime("yyyyMMdd")
                // If no record is returned for today's yyyyMMdd date, nothing is sent.
                val mensesComeEntity = DaoManager.getMensesComeEntityDao().getMensesCome(ui.deviceId, date) ?: return
                val nextMensesDate = Calendar.getInstance()
                nextMensesDate.time = DateUtils.getFormater("yyyyMMdd").parse(mensesComeEntity.startDate)
                // Subtracting the margin in days lets Calendar roll back across month and year.
                // For example, a start on the 3rd with margin 5 lands five days earlier, in the
                // previous month.
                nextMensesDate[Calendar.DATE] = nextMensesDate[Calendar.DATE] - mensesMargin
                val month = nextMensesDate[Calendar.MONTH] + 1
                val day = nextMensesDate[Calendar.DATE]
                val m = if (month < 10) "0$month" else "$month"
                val d = if (day < 10) "0$day" else "$day"
                // Month and day are padded to two digits each and the remind time is appended
                // unchanged. Month 2, day 7 and remind time T give 0207 followed by T.
                val time = "$m$d$mensesRemindTime"
                BleRequestProxy.setMensesReminder(time, mensesRemindHour, true, createBooleanCallback(context, false))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
