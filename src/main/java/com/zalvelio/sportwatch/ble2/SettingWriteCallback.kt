/*
 * Handles the result of a BLE write by parsing a firmware version number from the returned string,
 * then pushing the call switch from the first setting cell to the contact loader and to the watch.
 * Device type and version decide whether the switch goes inside an ANCS entity, built from the
 * optional second cell, or as a plain open-call flag. Any other result code only shows a
 * sync-failure toast.
 */
package com.zalvelio.sportwatch.ble2

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.callback.WriteCallback
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.mqtt.R
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.ANCSEntity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.ToastHelper

internal class SettingWriteCallback<T>(private val cells: List<Device.SettingCell>, private val context: Context) :
    WriteCallback<String> {

    /**
     * Only i == 0 takes the version and settings path.
     */
    override fun onWriteResult(i: Int, result: BLEDeviceScanResult, t: String?) {
        if (i == 0) {
            // version becomes 0 whenever parsing throws.
            val version = try {
                if (BleDeviceUtils.isE2Type(result.type) && !TextUtils.isEmpty(t)) {

                    // Kotlin split keeps trailing empty fields, so "Kelo,V1.0,V1.0.34," gives four
                    // parts. The step below trims them back to three. If every part is empty, the
                    // array becomes empty.
                    var array = t?.split(",")?.toTypedArray()
                    var s:String? = null

                    if(array != null){
                        var lastIndex = array.indexOfLast { it.isNotEmpty() }
                        if(lastIndex < 0)
                            array = arrayOf<String>()
                        else
                            array = array.take(lastIndex + 1).toTypedArray()
                    }
                    EZLog.d("isLastestE2FMVersion, s :" + t)
                    //Kelo,V1.0,V1.0.34
                    if (array != null && array.size == 3) {
                        s = array[2]
                        // Keeps the text after the last dot; without a dot lastIndexOf gives -1 and
                        // the whole string is kept.
                        val indexV = s.lastIndexOf(".") + 1
                        s = s.substring(indexV)
                        // In the example, "V1.0.34" is reduced to "34" before NumberUtils.getInt
                        // is called.
                        NumberUtils.getInt(s)
                    } else {
                        // Any field count other than three gives version 0.
                        0
                    }
                }else{
                    // For non-E2 types, both letter cases of V are stripped, so "V25" becomes
                    // "25", with 0 passed as the second argument.
                    NumberUtils.getInt(t?.replace("V","")?.replace("v",""),0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            try {
                // An empty cells list throws here and is caught below, so nothing is sent to the
                // watch.
                val value = cells[0].value
                val isOpen = value.switch
                // 设置手机联系人
                SettingCellBleProxy.notifyContactLoader(
                    context,
                    isOpen
                )
                // Version 23 or lower, including 0 from a failed parse, falls through to the type
                // checks below.
                if (BleDeviceUtils.isVersionedAncsType(result.type) && version > 23) {
                    // Without a second cell, a default ANCSEntity carries only the call flag.
                    val ancsEntity: ANCSEntity = if (cells.size > 1) {
                        SettingCellBleProxy.buildAncsEntity(
                            cells[1]
                        )
                    } else {
                        ANCSEntity()
                    }
                    ancsEntity.isCallIsOpen = isOpen
                    BleRequestProxy.setAncs(ancsEntity, SettingCellBleProxy.createBooleanCallback(
                        context,
                        false
                    ))
                } else
                    if (BleDeviceUtils.isE2Type(result.type) ||
                        BleDeviceUtils.isAncsType(result.type)
                    ) {
                        // Same entity construction as the versioned branch, used for E2 and ANCS
                        // types without a version check.
                        val ancsEntity: ANCSEntity = if (cells.size > 1) {
                            SettingCellBleProxy.buildAncsEntity(
                                cells[1]
                            )
                        } else {
                            ANCSEntity()
                        }
                        ancsEntity.isCallIsOpen = isOpen
                        BleRequestProxy.setAncs(ancsEntity, SettingCellBleProxy.createBooleanCallback(
                            context,
                            false
                        ))
                    } else {
                        // All other device types receive only the boolean switch.
                        BleRequestProxy.setOpenCall(
                            isOpen,
                            SettingCellBleProxy.createBooleanCallback(
                                context,
                                false
                            )
                        )
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastHelper.makeText(context, context.getString(R.string.sync_fail), Toast.LENGTH_SHORT).show()
        }
    }
}
