/*
 * Exposes device-setting requests as LiveData. Each public method creates a MutableLiveData, marks
 * it loading and passes it to a callback for an EzonHttpApi call, or for a BleRequestProxy call in
 * refreshSettingsState. It returns the LiveData at once, so the callback's later result replaces
 * the loading state. buildSettings turns a settings response into a SettingsState that splits
 * cells between an always-shown list and an expandable list.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceSetViewEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.app.LibAppHelper
import java.util.ArrayList
import java.util.Vector

class DeviceSettingRepository {
    /**
     * allList holds the directly shown cells plus the expandable header, moreList holds the cells
     * after that header, and dividerList holds entity positions counted across both lists in
     * creation order.
     */
    class SettingsState(
        val supportReset: Boolean,
        val allList: List<DeviceSetViewEntity>,
        val moreList: List<DeviceSetViewEntity>,
        val dividerList: Vector<Int>
    )

    fun loadSettings(
        deviceId: Long,
        deviceEntity: DeviceEntity
    ): LiveData<Resource<SettingsState>> {
        val result = MutableLiveData<Resource<SettingsState>>()
        /**
         * Setting value rather than posting it means these methods must be called on the main
         * thread.
         */
        result.value = Resource.loading()
        val app = LibAppHelper.getApplicationNonNull()
        EzonHttpApi.getDeviceSettings(app, deviceId, DeviceSettingCallback(this,deviceEntity,result))
        return result
    }

    fun updateDeviceName(
        deviceId: Long,
        deviceUpdatedName: String
    ): LiveData<Resource<Device.UpdateEzonDeviceNameResponse>> {
        val result = MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>()
        result.value = Resource.loading()

        val app = LibAppHelper.getApplicationNonNull()
        EzonHttpApi.updateDeviceName(app, deviceId, deviceUpdatedName, DeviceNameCallback(result))
        return result
    }

    fun updateSettingCell(
        settingCell: Device.SettingCell,
        deviceId: Long,
        switchOn: Boolean
    ): LiveData<Resource<Device.UpDeviceSettingResponse>> {
        val result = MutableLiveData<Resource<Device.UpDeviceSettingResponse>>()
        result.value = Resource.loading()

        val app = LibAppHelper.getApplicationNonNull()
        EzonHttpApi.updateDeviceSetting(app, settingCell, deviceId, switchOn, DeviceSettingUpdateCallback(result))
        return result
    }

    fun unbindDevice(deviceId: Long): LiveData<Resource<Device.DeviceUnBindResponse>> {
        val result =
            MutableLiveData<Resource<Device.DeviceUnBindResponse>>()
        result.value = Resource.loading()

        val app = LibAppHelper.getApplicationNonNull()
        EzonHttpApi.unbindDevice(app, deviceId, DeviceUnbindCallback(result))

        return result
    }

    fun refreshSettingsState(): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        result.value = Resource.loading()
        // The reset runs over BleRequestProxy rather than HTTP, and its Boolean outcome reaches
        // result through BooleanLiveDataReportCallback.
        BleRequestProxy.resetDevice(BooleanLiveDataReportCallback(result))
        return result
    }

    /**
     * Walks the sections in order and creates one entity per header and per cell. For example,
     * section A with two cells and expandable section B titled More with two cells give allList
     * a1, a2, header and moreList b1, b2. dividerList is just 1, because A is within the last two
     * sections and gets no divider of its own.
     */
    internal fun buildSettings(cellResponse: Device.GetDeviceSettingResponse?): SettingsState {
        val allSettings = ArrayList<DeviceSetViewEntity>()
        var sectionHeaderIndex = -1
        val deferredCells = ArrayList<DeviceSetViewEntity>()
        val dataList: Vector<Int> = Vector()
        // dataIndex is the position of the last entity created, header or cell, so it keeps
        // counting when cells go to moreList.
        var dataIndex = -1
        // A null response yields empty lists and no reset support.
        if (cellResponse != null) {
            var sectionLoopCounter = 0
            for (section in cellResponse.listList) {
                sectionLoopCounter++
                if (section.getCanExpand() && !TextUtils.isEmpty(section.title)) { //只适用于一个分组的场景;App多个可展开分组时会错乱
                    val s = DeviceSetViewEntity.Section(section.title)
                    val viewEntity = DeviceSetViewEntity(
                        true,
                        s,
                        Device.SettingCell.getDefaultInstance(),
                        false
                    )
                    allSettings.add(viewEntity)
                    // Never reset, so the cells of every later section also go to moreList.
                    sectionHeaderIndex = sectionLoopCounter - 1
                    dataIndex++
                    dataList.add(dataIndex - 1)
                }
                for (cell in section.listList) {
                    val s = DeviceSetViewEntity.Section("")
                    val viewEntity = DeviceSetViewEntity(false, s, cell, cell.alwaysEnable)
                    if (sectionHeaderIndex != -1) {
                        deferredCells.add(viewEntity)
                    } else {
                        allSettings.add(viewEntity)
                    }
                    dataIndex++
                }
                // 除可展开分组及最后两个分组外，记录分组后的分隔线位置
                if (sectionLoopCounter < cellResponse.listList.size - 1 && sectionLoopCounter - 1 != sectionHeaderIndex) {
                    dataList.add(dataIndex)
                }
            }
            val supportReset = cellResponse.isSupportReset
            return SettingsState(supportReset, allSettings, deferredCells, dataList)
        } else {
            return SettingsState(false, emptyList(), emptyList(), dataList)
        }
    }
}
