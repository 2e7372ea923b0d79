/*
 * Handles the reply to a device settings fetch. On success it saves the raw response to the file
 * store with a backup and posts settings built from it. On failure it posts an error whose data is
 * built from null, so observers still get a settings state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.app.LibAppHelper

internal class DeviceSettingCallback(
    private val repository: DeviceSettingRepository,
    private val deviceEntity: DeviceEntity,
    private val liveData: MutableLiveData<Resource<DeviceSettingRepository.SettingsState>>
) : ResultCallback<Device.GetDeviceSettingResponse> {
    override fun onResult(
        code: Int,
        msg: String?,
        t: Device.GetDeviceSettingResponse?
    ) {
        val resource: Resource<DeviceSettingRepository.SettingsState> = if (code == 0) {
            // The save goes through launchInGlobal, keyed by the device's type and uuid, and the
            // success resource is built right after it is started.
            launchInGlobal {
                ProtoFileStore.saveWithBackup(
                    LibAppHelper.getApplicationNonNull(),
                    deviceEntity.type, deviceEntity.uuid, t
                )
            }
            Resource.success(repository.buildSettings(t))
        } else {
            Resource.error(msg!!, repository.buildSettings(null))
        }
        liveData.postValue(resource)
    }
}
