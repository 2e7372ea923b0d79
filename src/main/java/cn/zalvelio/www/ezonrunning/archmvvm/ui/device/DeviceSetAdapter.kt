/*
 * Shows a device's settings as a RecyclerView list of section headers and setting rows, where
 * tapping a header inserts or removes the extra rows held in moreList. bindView picks each row's
 * look from the setting cell's subtype: switch rows send a rebuilt cell to the switch callback,
 * and other rows pass clicks to the item listener. The OTA row's view is kept in lineItemViewOta,
 * and checkOTAable launches readOTA on it. readOTA's callback stores the device's firmware version
 * and calls renderOtaItem, which compares it with the newest version parsed by renderOTAItem and
 * may ask the attached activity to start an update through tipsDFUDialog. destroy cancels that job
 * and drops the activity reference.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.callback.WriteCallback
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceSetViewEntity
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.ToastHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Job

/**
 * deviceSetViewEntityList is the live backing list and is changed in place when a header expands
 * or collapses, so getItemCount follows it; deviceEntity's type decides which version format the
 * OTA methods parse and show.
 */
class DeviceSetAdapter(val deviceSetViewEntityList: ArrayList<DeviceSetViewEntity>,
                       val moreList: ArrayList<DeviceSetViewEntity>,
                       val context: Context,
                       val deviceEntity: DeviceEntity) :
        RecyclerView.Adapter<DeviceSetAdapter.DeviceSetViewHolder>() {

    /**
     * Returned by getItemViewType for header rows and ITEM_TYPE_CELL for the rest;
     * onCreateViewHolder inflates the same layout for both.
     */
    private var ITEM_TYPE_SECTION = 0

    private val ITEM_TYPE_CELL = 1

    /**
     * Set by attachActivityRef and cleared by destroy; tipsDFUDialog makes no update request while
     * it is null or its activity is gone.
     */
    private var activityWeakRef: WeakReference<NewDeviceSetActivity>? = null

    /**
     * Holds the coroutine started by checkOTAable so that cancelJob can stop it.
     */
    private var job: Job? = null

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Numeric firmware version read from the device, used for families other than new-protocol,
     * 829 fit and VPO fit; stays 0 until readOTA parses it.
     */
    private var deviceVersion = 0

    /**
     * True while the moreList rows are in deviceSetViewEntityList; it picks whether a header tap
     * inserts or removes them.
     */
    private var isExpand = false
    /**
     * Raw version text read from new-protocol, 829 fit and VPO fit devices by readOTA.
     */
    private var e2DeviceVersion = ""
    /**
     * Newest version text taken from the OTA cell's value after "ver=" by renderOTAItem.
     */
    private var e2NewestVersion = ""
    /**
     * The OTA cell's subtitle for new-protocol devices, passed as the third argument of
     * onOTAHelperReady.
     */
    private var preFwVersion = ""
    /**
     * Newest numeric version for the other families; 0 means unknown and isLastestFMVersion then
     * treats the device as up to date.
     */
    private var newestVersion = 0
    /**
     * The OTA row's view, set only by renderOTAItem; readOTA, renderOtaItem and checkOTAable do
     * nothing while it is null.
     */
    private var lineItemViewOta: LineItemView? = null
    /**
     * Once true, tipsDFUDialog returns at once; setHaveDFUDialogFlag can clear it.
     */
    private var haveDFUDialog = false
    private var settingCellSwitchCallback: ISettingCellSwitchCallback? = null

    interface OnItemClickListener {
        fun onItemClick(deviceSetViewEntity: DeviceSetViewEntity, lineItemView: LineItemView)
    }

    inner class DeviceSetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * One LineItemView serves both headers and cells; its show type, texts and listeners are
         * set again on every bind.
         */
        val livItemRecycleDeviceSet: LineItemView = itemView.findViewById(R.id.livItemRecycleDeviceSet)

        fun bindView(position: Int) {
            val deviceSetViewEntity = deviceSetViewEntityList[position]// 实体
            // Holders are reused, so right text left by a former OTA row is cleared first.
            livItemRecycleDeviceSet.setLineRightText("") // 初始化

            EZLog.d("deviceSetViewEntity.settingCell :" + deviceSetViewEntity.settingCell + " , deviceSetViewEntity.isSection :"
                    + deviceSetViewEntity.isSection)

            if (!deviceSetViewEntity.isSection) { // 非抬头
                val settingCell = deviceSetViewEntity.settingCell // 设置项Cell
                livItemRecycleDeviceSet.setLineTitle(settingCell.title)
                livItemRecycleDeviceSet.setEnabled(deviceSetViewEntity.isAlwaysEnable)
                livItemRecycleDeviceSet.setLineDetail(settingCell.subtitle)
                // Show type 4 and a click that forwards to the item listener are the defaults; the
                // subtype branches below may replace them.
                livItemRecycleDeviceSet.setShowType(4)
                livItemRecycleDeviceSet.setOnClickListener {
                    onItemClickListener?.onItemClick(deviceSetViewEntity, livItemRecycleDeviceSet)
                }
                // A null subtype, or one not handled below, falls through to the generic setup
                // after the when.
                val subtype = settingCell.subtype
                if (subtype != null)
                    when (subtype) {
                        // SCST_None keeps the defaults set above and skips the generic setup.
                        Device.SettingCellSubType.SCST_None -> run {
                            return
                        }
                        Device.SettingCellSubType.SCST_Switch -> run {
                            // For the temperature-unit cell, switch on shows °F and switch off
                            // shows °C as the detail.
                            if (settingCell.type == Device.SettingCellType.SCT_Temperature_Unit_Default) {
                                val switchCellValue = deviceSetViewEntity.settingCell.value// 设置项Value

                                livItemRecycleDeviceSet.setLineDetail(if (switchCellValue.switch) "°F" else "°C")
                            }
                            setOnSwitchListener(this, deviceSetViewEntity)
                            return
                        }
                        // These subtypes carry a time or a scale besides the switch, so
                        // renderSwitchItem sets the detail and the click gating.
                        Device.SettingCellSubType.SCST_DrinkReminder, Device.SettingCellSubType.SCST_TimeAndSwith, //携带时分秒
                        Device.SettingCellSubType.SCST_LocTimeAndSwitch, Device.SettingCellSubType.SCST_DistanceAndSwitch -> //携带刻度
                        {
                            renderSwitchItem(this, deviceSetViewEntity)
                            return
                        }
                        Device.SettingCellSubType.SCST_OTA -> // ota
                        {
                            livItemRecycleDeviceSet.setLineDetail("")
                            // renderOTAItem runs only when isConnect reports false for the current
                            // device; otherwise lineItemViewOta keeps its former value.
                            if (!BleDeviceUtils.isConnect(BleManagerProxy.getInstance().currentDevice)) {
                                renderOTAItem(this, settingCell)
                            }
                            // The flag is set before checkOTAable, so when readOTA's callback
                            // reaches tipsDFUDialog it returns early unless
                            // setHaveDFUDialogFlag(false) was called first.
                            haveDFUDialog = true
                            checkOTAable()
                            return
                        }
                        else -> run {
                        }
                    }
                // Generic rows switch to show type 3 and drop any tag; the click listener set
                // above stays.
                livItemRecycleDeviceSet.setShowType(3)
                livItemRecycleDeviceSet.setTag(null)
                livItemRecycleDeviceSet.setLineTitle(settingCell.title)
                livItemRecycleDeviceSet.setEnabled(deviceSetViewEntity.isAlwaysEnable)

            } else {
                // Header rows are always enabled and carry the expand and collapse toggle.
                livItemRecycleDeviceSet.setShowType(4)
                livItemRecycleDeviceSet.setLineTitle(deviceSetViewEntity.section.title)
                livItemRecycleDeviceSet.setLineDetail("")
                livItemRecycleDeviceSet.setEnabled(true)
                livItemRecycleDeviceSet.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!isExpand) {
                            // 展开
                            for (moreIndex in moreList.indices) {
                                // Extra rows go right after this header, so a header at position 2
                                // with three extra rows puts them at positions 3, 4 and 5.
                                deviceSetViewEntityList.add(position + (moreIndex + 1), moreList[moreIndex])
                            }
                            isExpand = true
                        } else {
                            // 收起
                            for (moreIndex in moreList.indices) {
                                // Removal is by equality, so each extra row is removed once
                                // wherever it now sits.
                                deviceSetViewEntityList.remove(moreList[moreIndex])
                            }
                            isExpand = false
                        }
                        // The list size changes on both paths, so the whole list is refreshed.
                        notifyDataSetChanged()
                    }
                })
            }
        }
    }

    /**
     * Cancels the OTA read coroutine, if any, and forgets it so a later destroy does nothing more.
     */
    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    /**
     * Builds a copy of the cell with the new switch state and leaves the original message
     * unchanged. For an alarm list it sets ezonEnable only on the alarm at index 0, so the list
     * needs at least one alarm; every other subtype gets value.switch set.
     */
    internal fun getUpdatedCell(originSettingCell: Device.SettingCell, isChecked: Boolean): Device.SettingCell {
        val updatedSettingCell: Device.SettingCell
        if (originSettingCell.subtype == Device.SettingCellSubType.SCST_AlarmList) {
            val valueBuilder = originSettingCell.value.toBuilder()
            val alarmValueBuilder = originSettingCell.toBuilder()
            val updatedAlarmCellValue = valueBuilder.setAlarmList(0, alarmValueBuilder.value.getAlarmList(0).toBuilder().setEzonEnable(isChecked).build()).build()
            updatedSettingCell = originSettingCell.toBuilder().setValue(updatedAlarmCellValue).build()
        } else {

            val builder = originSettingCell.toBuilder()
            val builder1 = originSettingCell.toBuilder()
            updatedSettingCell = builder.setValue(builder1.value.toBuilder().setSwitch(isChecked).build()).build()
        }
        return updatedSettingCell
    }

    /**
     * True when either version is empty or both are equal. Otherwise v and V are stripped, both
     * are split on commas, and only when each has exactly three parts is the text after the first
     * dot of the third part turned into a number. The result is true only when the device's number
     * is greater than the newest one's. For instance, "V1,2" against "V1,2,3" gives two parts and
     * three, so the result is false.
     */
    private val isLastestE2FMVersion: Boolean
        get() {
            if (TextUtils.isEmpty(e2NewestVersion)
                    || TextUtils.isEmpty(e2DeviceVersion)
                    || e2NewestVersion == e2DeviceVersion) {
                return true
            }

            val current = e2NewestVersion.replace("v", "").replace("V", "")
            val latest = e2DeviceVersion.replace("v", "").replace("V", "")
            val currentArr = current.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val latestArr = latest.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            EZLog.d("isLastestE2FMVersion e2NewestVersion:" + e2NewestVersion + ",e2DeviceVersion :" + e2DeviceVersion)
            if (currentArr.size == latestArr.size && currentArr.size == 3) {

                // With no dot, indexOf gives -1 and substring starts at 0, so the whole third part
                // is used.
                val currentLast = NumberUtils.getInt(NumberUtils.patternNum(currentArr[2].substring(currentArr[2].indexOf(".") + 1)))
                val latestLast = NumberUtils.getInt(NumberUtils.patternNum(latestArr[2].substring(latestArr[2].indexOf(".") + 1)))

                if (latestLast > currentLast) {
                    return true
                }
            }

            return false
        }

    /**
     * For example, device 12 and newest 13 gives false, while newest 0 gives true whatever the
     * device reports.
     */
    private val isLastestFMVersion: Boolean
        get() = newestVersion == 0 || deviceVersion >= newestVersion

    /**
     * For 829 fit devices only an empty version or exact text equality counts as latest.
     */
    private val isLastestFit829FMVersion: Boolean
        get() = TextUtils.isEmpty(e2NewestVersion) || TextUtils.isEmpty(e2DeviceVersion) || e2NewestVersion == e2DeviceVersion

    /**
     * Asks the BLE proxy for the current device's version. On code 0 it stores the value by device
     * family and calls renderOtaItem; any other code disables the OTA row.
     */
    internal fun readOTA() {
        lineItemViewOta?.let {
            val result = BleManagerProxy.getInstance().currentDevice
            BleManagerProxy.getInstance().readOtaVersion(result, object : WriteCallback<String> {
                override fun onWriteResult(code: Int, device: BLEDeviceScanResult?, data: String?) {
                    if (code == 0) {
                        try {
                            // A null device or data throws inside the try; the exception is
                            // printed, and renderOtaItem still runs with the versions stored
                            // before.
                            if (BleDeviceUtils.isNewDeviceProtocol(device!!.type)) {
                                e2DeviceVersion = data!!
                                EZLog.d("DeviceSetAdapter .....isNewDeviceProtocol e2DeviceVersion:$e2DeviceVersion")
                            } else if (BleDeviceUtils.is829FitDevice(device.type)) {
                                e2DeviceVersion = data!!
                                EZLog.d("DeviceSetAdapter ..... is829FitDevice e2DeviceVersion:$e2DeviceVersion")
                            } else if (BleDeviceUtils.isVPOFitDevice(device.type)) {
                                e2DeviceVersion = data!!
                                EZLog.d("DeviceSetAdapter .....isVPOFitDevice e2DeviceVersion:$e2DeviceVersion")
                            } else {
                                // Other families parse the text with v and V stripped, so "V12"
                                // gives 12.
                                deviceVersion = NumberUtils.getInt(data!!.replace("V", "").replace("v", ""))
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        renderOtaItem()
                    } else {
                        it.isEnabled = false
                    }
                }
            })
        }
    }

    private fun renderOTAItem(deviceSetViewHolder: DeviceSetViewHolder, settingCell: Device.SettingCell) {
        // This local shadows the field of the same name; "0" is used when the value has no "ver=".
        var newestVersion = "0"
        lineItemViewOta = deviceSetViewHolder.livItemRecycleDeviceSet
        deviceSetViewHolder.livItemRecycleDeviceSet.setShowType(5)
        deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText("")

        EZLog.d("DeviceSetAdapter...renderOTAItem.... settingCell.value.value :" + settingCell.value.value)
        // Keeps the text after "ver=", so "x ver=1,2,3" gives "1,2,3"; if "ver=" appears twice,
        // only the text between the two is kept.
        val newestVerStr = settingCell.value.value.split("ver=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (newestVerStr.size > 1) {
            newestVersion = newestVerStr[1]
        }

        if (BleDeviceUtils.isNewDeviceProtocol(deviceEntity.type)) {

            // A new-protocol cell without "ver=" leaves e2NewestVersion unchanged and the right
            // text blank.
            if(newestVerStr.size <2) {
                return
            }
            e2NewestVersion = newestVersion
            preFwVersion = settingCell.subtitle
            val splitNewVersion = e2NewestVersion.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Face-and-firmware devices show the first two comma parts, so "3,5" reads as the face
            // label with 3, then the firmware label with 5.
            if (BleDeviceUtils.isFaceAndFirmwareDevice(deviceEntity.type)) {

                if (splitNewVersion.size >= 2) {
                    deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(
                            LibAppHelper.getString(R.string.face)
                                    .plus(splitNewVersion[0])
                                    .plus(",")
                                    .plus(LibAppHelper.getString(R.string.firmware))
                                    .plus(splitNewVersion[1]))
                    return
                }
            }

            // Three or more parts show the ble, face and firmware labels; fewer parts fall through
            // to "V" plus the whole string.
            if (splitNewVersion.size >= 3) {

                deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(
                        LibAppHelper.getString(R.string.ble)
                                .plus(splitNewVersion[0])
                                .plus(",")
                                .plus(LibAppHelper.getString(R.string.face))
                                .plus(splitNewVersion[1])
                                .plus(",")
                                .plus(LibAppHelper.getString(R.string.firmware))
                                .plus(splitNewVersion[2]))
                return
            }


            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText("V".plus(e2NewestVersion))

        } else if (BleDeviceUtils.is829FitDevice(deviceEntity.type)) {
            // For 829 fit devices v and V are stripped for the stored value, while the raw text is
            // shown.
            e2NewestVersion = newestVersion.replace("v", "").replace("V", "")
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(newestVersion)
        } else {
            // Other families parse to an int and store it in the field, so "12" is shown as V12.
            this.newestVersion = NumberUtils.getInt(newestVersion)
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText("V".plus(this.newestVersion))
        }
    }

    /**
     * Runs after readOTA has stored the device version. It hides the OTA row when isOtaHidden says
     * so; otherwise it picks the show type, red point and tip for the device family, then calls
     * tipsDFUDialog.
     */
    internal fun renderOtaItem() {

        lineItemViewOta?.let {
            // The numeric deviceVersion is passed as text; for families that store text versions
            // it is still 0.
            if (BleDeviceUtils.isOtaHidden(deviceVersion.toString(), deviceEntity.type)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE

                EZLog.d("DeviceSetAdapter ......renderOtaItem >>>>e2NewestVersion:$e2NewestVersion")
                if (BleDeviceUtils.isNewDeviceProtocol(deviceEntity.type) && !TextUtils.isEmpty(e2NewestVersion) && e2NewestVersion.contains(",")) {
                    // The same comma split as renderOTAItem, but with v and V stripped first.
                    val split = e2NewestVersion.replace("v", "").replace("V", "").split(",").dropLastWhile { part -> part.isEmpty() }

                    // An outdated version gets show type 2, a red point and an enabled row; a
                    // current one gets show type 5.
                    if (isLastestE2FMVersion) {
                        lineItemViewOta?.setShowType(5)
                    } else {
                        lineItemViewOta?.setShowType(2)
                        lineItemViewOta!!.setHaveRedPoint(true)
                        lineItemViewOta!!.setEnabled(true)
                    }
                    val ver: String
                    if (BleDeviceUtils.isFaceAndFirmwareDevice(deviceEntity.type)) {
                        if (!(split.size >= 2)) {
                            ver = "V" + e2NewestVersion
                        } else {
                            ver = LibAppHelper.getString(R.string.face)
                                    .plus(split[0])
                                    .plus(",")
                                    .plus(LibAppHelper.getString(R.string.firmware))
                                    .plus(split[1])
                        }
                    } else {
                        if (!(split.size >= 3)) {
                            ver = "V" + e2NewestVersion
                        } else {
                            ver = LibAppHelper.getString(R.string.ble)
                                    .plus(split[0])
                                    .plus(",")
                                    .plus(LibAppHelper.getString(R.string.face))
                                    .plus(split[1])
                                    .plus(",")
                                    .plus(LibAppHelper.getString(R.string.firmware))
                                    .plus(split[2])
                        }
                    }
                    lineItemViewOta?.setTips(ver)
                } else if (BleDeviceUtils.isVPOFitDevice(deviceEntity.type)) {
                    lineItemViewOta?.setShowType(5)
                    // This local shadows the field. Of a version split on "/" into exactly four
                    // parts, the third is shown, so "a/b/7/c" gives V7; any other count shows V0.
                    var e2DeviceVersion = "V0"
                    val e2DeviceVer = this.e2DeviceVersion.split("/")
                    if (e2DeviceVer.size == 4) {
                        e2DeviceVersion = "V" + e2DeviceVer[2]
                    }
                    lineItemViewOta?.setLineRightText(e2DeviceVersion)
                } else {
                    // 829 fit devices compare text versions; all other families compare the
                    // numeric fields.
                    if (BleDeviceUtils.is829FitDevice(deviceEntity.type)) {
                        if (!isLastestFit829FMVersion) {
                            lineItemViewOta?.setShowType(2)
                            lineItemViewOta!!.setHaveRedPoint(true)
                            lineItemViewOta!!.setEnabled(true)
                            lineItemViewOta!!.setTips("V$e2NewestVersion")
                        } else {
                            lineItemViewOta?.setShowType(5)
                            lineItemViewOta!!.setLineRightText("V$e2NewestVersion")
                        }
                    } else {
                        if (!isLastestFMVersion) {
                            lineItemViewOta?.setShowType(2)
                            lineItemViewOta!!.setHaveRedPoint(true)
                            lineItemViewOta!!.setEnabled(true)
                            lineItemViewOta!!.setTips("V$newestVersion")
                        } else {
                            lineItemViewOta?.setShowType(5)
                            lineItemViewOta!!.setLineRightText("V$newestVersion")
                        }
                    }
                }
                // Reached for every visible OTA row; tipsDFUDialog itself decides whether to
                // prompt.
                tipsDFUDialog()
            }
        }
    }

    // 渲染Switch等设置项
    private fun renderSwitchItem(deviceSetViewHolder: DeviceSetViewHolder, deviceSetViewEntity: DeviceSetViewEntity) {
        // Sets the detail text for switch rows that carry a value, makes clicks depend on the
        // switch, then wires the switch itself.
        val settingCell = deviceSetViewEntity.settingCell
        when (settingCell.subtype) {
            Device.SettingCellSubType.SCST_LocTimeAndSwitch -> {
                val switchCellValue = settingCell.value// 设置项Value
                // Switch on gives 24-hour HH:mm and switch off gives 12-hour hh:mm, with the
                // current time shown at bind; Locale.US fixes the digits.
                val simpleDateFormat = SimpleDateFormat(if (switchCellValue.switch) "HH:mm" else "hh:mm", Locale.US)
                deviceSetViewHolder.livItemRecycleDeviceSet.setLineDetail(simpleDateFormat.format(Date()))
            }
            else -> deviceSetViewHolder.livItemRecycleDeviceSet.setLineDetail(settingCell.subtitle)
        }
        deviceSetViewHolder.livItemRecycleDeviceSet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 判断开关是否打开，若已关闭则不响应点击事件
                val switchValue = settingCell.value
                if (switchValue.switch) {

                    onItemClickListener?.onItemClick(deviceSetViewEntity, deviceSetViewHolder.livItemRecycleDeviceSet)

                }
            }
        })
        // Called last so its switch state and clickable flag win over the settings above.
        setOnSwitchListener(deviceSetViewHolder, deviceSetViewEntity)
    }

    // 渲染switch设置项
    private fun setOnSwitchListener(deviceSetViewHolder: DeviceSetViewHolder, deviceSetViewEntity: DeviceSetViewEntity) {
        // Sets the row's clickable flag and switch from the cell's stored value, then listens for
        // toggles.
        val switchCellValue = deviceSetViewEntity.settingCell.value
        deviceSetViewHolder.livItemRecycleDeviceSet.setClickable(switchCellValue.switch)
        deviceSetViewHolder.livItemRecycleDeviceSet.setShowType(1)
        deviceSetViewHolder.livItemRecycleDeviceSet.setSwitch(deviceSetViewEntity.settingCell.value.switch, false)
        deviceSetViewHolder.livItemRecycleDeviceSet.setOnSwitchCheckedChangeListener(object : LineItemView.OnSwitchCheckedChangeListener {
            override fun onCheckedChanged(lineItemView: LineItemView, isChecked: Boolean) {
                val switchValueClickedable = isChecked
                // Turning the switch on restores clicks to the item listener; turning it off
                // removes the listener and makes the row not clickable.
                if (switchValueClickedable) {
                    deviceSetViewHolder.livItemRecycleDeviceSet.setOnClickListener {
                        onItemClickListener?.onItemClick(deviceSetViewEntity, deviceSetViewHolder.livItemRecycleDeviceSet)
                    }
                } else {
                    deviceSetViewHolder.livItemRecycleDeviceSet.setOnClickListener(null)
                }
                deviceSetViewHolder.livItemRecycleDeviceSet.setClickable(switchValueClickedable)
                // The rebuilt cell goes only to the callback; deviceSetViewEntity keeps its old
                // cell.
                settingCellSwitchCallback?.onSettingCellSwitchListener(getUpdatedCell(deviceSetViewEntity.settingCell, isChecked))
            }
        })
    }

    /**
     * Prompts for a firmware update at most once per flag reset. If the device is already current
     * it shows a toast; otherwise it calls the activity's onOTAHelperReady with the newest
     * version, the device version and, for text versions, preFwVersion.
     */
    private fun tipsDFUDialog() {
        if (haveDFUDialog) {
            return
        }
        haveDFUDialog = true
        var newF: String
        var oldF: String
        val wrActivity = activityWeakRef
        // New-protocol and 829 fit devices compare text versions; all other families use the
        // numeric fields after this block.
        if (BleDeviceUtils.isNewDeviceProtocol(deviceEntity.type) || BleDeviceUtils.is829FitDevice(deviceEntity.type)) {

            if (BleDeviceUtils.isNewDeviceProtocol(deviceEntity.type)) {
                newF = e2NewestVersion
                oldF = e2DeviceVersion
                if (isLastestE2FMVersion) {
                    ToastHelper.makeText(context, LibAppHelper.getString(R.string.tip_firmware_ver), Toast.LENGTH_SHORT).show()
                    return
                }
            } else {
                newF = e2NewestVersion
                oldF = e2DeviceVersion
                if (isLastestFit829FMVersion) {
                    ToastHelper.makeText(context, LibAppHelper.getString(R.string.tip_firmware_ver), Toast.LENGTH_SHORT).show()
                    return
                }
            }

            // An empty newest version or no attached activity ends here without a prompt.
            if (TextUtils.isEmpty(newF) || wrActivity == null) {
                return
            }
            val activity = wrActivity.get() ?: return
            activity.onOTAHelperReady(newF, oldF, if (TextUtils.isEmpty(preFwVersion)) "" else preFwVersion)
            return
        }

        // Numeric versions are passed as text with a V prefix, for example V13 and V12.
        newF = "V$newestVersion"
        oldF = "V$deviceVersion"

        if (isLastestFMVersion) {
            ToastHelper.makeText(context, LibAppHelper.getString(R.string.tip_firmware_ver), Toast.LENGTH_SHORT).show()
            return
        }

        // A newest version of 0 already counts as latest above; the check also covers an activity
        // that was never attached.
        if (newestVersion == 0 || wrActivity == null) {
            return
        }
        val activity = wrActivity.get() ?: return
        activity.onOTAHelperReady(newF, oldF, "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceSetViewHolder {
        // Both view types inflate the same row layout; bindView then sets it up as a header or a
        // cell.
        val itemViewHolder = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.app_recycle_item_deviceset, parent, false)
        return DeviceSetViewHolder(itemViewHolder)
    }

    override fun onBindViewHolder(holder: DeviceSetViewHolder, position: Int) {
        holder.bindView(position)
    }

    /**
     * Must be called before tipsDFUDialog can reach the activity.
     */
    fun attachActivityRef(activity: NewDeviceSetActivity) {
        activityWeakRef = WeakReference(activity)
    }

    /**
     * Shows the OTA row only for OTA-capable device types and enables it only when the stored
     * device is the proxy's current one and isConnect reports false for that device; in that case
     * it launches readOTA.
     */
    fun checkOTAable() {

        lineItemViewOta?.let {
            if (BleDeviceUtils.isOtaType(deviceEntity.type)) {
                it.visibility = View.VISIBLE
                // The current device is matched by a key built as type, underscore, uuid.
                val isCurrent = BleManagerProxy.getInstance().isCurrentDevice("${deviceEntity.type}_${deviceEntity.uuid}")
                val notconnect = BleDeviceUtils.isConnect(BleManagerProxy.getInstance().currentDevice)
                if (isCurrent && !notconnect) {
                    it.setEnabled(true)
                    // The job is stored so that destroy can cancel it.
                    job = launchInGlobal { readOTA() }
                } else {
                    it.setEnabled(false)
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Cancels the OTA read and drops the activity, so no later update prompt can reach it.
     */
    fun destroy() {
        cancelJob()
        activityWeakRef = null
    }

    /**
     * Lets callers see whether the extra rows are currently inserted.
     */
    fun getIsExpand(): Boolean {
        return isExpand
    }

    /**
     * Detaching from the RecyclerView also stops the OTA read and releases the activity.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        destroy()
    }

    override fun getItemCount(): Int {
        return deviceSetViewEntityList.size
    }

    /**
     * Header entries map to ITEM_TYPE_SECTION and all other entries to ITEM_TYPE_CELL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (deviceSetViewEntityList[position].isSection) { // 是否显示抬头
            ITEM_TYPE_SECTION
        } else {
            ITEM_TYPE_CELL
        }
    }

    /**
     * Passing false lets tipsDFUDialog prompt again on the next renderOtaItem.
     */
    fun setHaveDFUDialogFlag(dfuDialog: Boolean) {
        haveDFUDialog = dfuDialog
    }

    /**
     * A null callback means switch toggles change only the row's clickability.
     */
    fun setISettingCellSwitchCallback(settingCellSwitchCallback: ISettingCellSwitchCallback?) {
        this.settingCellSwitchCallback = settingCellSwitchCallback
    }

    /**
     * A null listener means row clicks do nothing.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
