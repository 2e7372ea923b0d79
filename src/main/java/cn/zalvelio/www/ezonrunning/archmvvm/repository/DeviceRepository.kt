/*
 * Gives view models LiveData handles for device, weight, user and dial operations. Each method
 * creates a fresh MutableLiveData, marks it loading, starts a BLE, HTTP or database call with a
 * small callback that writes the outcome into that same LiveData, and returns it at once. Sync
 * runs in two stages: syncDevices uploads stored weights, and its callback then calls
 * uploadDeviceData, which fetches body-fat records into the LiveData already handed out. Methods
 * that set loading with setValue need the main thread, while the postValue ones can be called from
 * any thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.utils.EZLog
import kotlin.jvm.internal.Ref
import android.content.Context
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.ext.Fit829Dial

class DeviceRepository {
    /**
     * Every read of this property builds a new LiveData and sends a new resetDevice request, so
     * read it once per check.
     */
    val isDeviceConnected: LiveData<Resource<Boolean?>>
        get() {
            val result =
                MutableLiveData<Resource<Boolean?>>().apply { postValue(Resource.loading()) }
            BleRequestProxy.resetDevice(BooleanLiveDataCallback(result))
            return result
        }

    /**
     * Loading is set with setValue, so call from the main thread; BooleanDefaultCallback drops the
     * reply data on errors.
     */
    fun updateWeight(data: Float): LiveData<Resource<Boolean>> {
        val result =
            MutableLiveData<Resource<Boolean>>().apply { setValue(Resource.loading()) }
        EzonHttpApi.updateWeight(AbsRunningApplication.getInstance(), data, BooleanDefaultCallback(result))
        return result
    }

    fun unbindDevice(deviceId: Long): LiveData<Resource<Device.DeviceUnBindResponse>> {
        // Loading is posted, so any thread may call; if the reply is also posted before the main
        // thread runs, LiveData delivers only the last value and loading is never seen.
        val result =
            MutableLiveData<Resource<Device.DeviceUnBindResponse>>().apply { postValue(Resource.loading()) }
        EzonHttpApi.unbindDevice(
            AbsRunningApplication.getInstance(),
            deviceId,
            DeviceUnbindCallback(result)
        )
        return result
    }

    fun updateDeviceName(
        deviceId: Long,
        deviceUpdatedName: String
    ): LiveData<Resource<Device.UpdateEzonDeviceNameResponse>> {
        val result =
            MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>().apply {
                postValue(Resource.loading())
            }
        EzonHttpApi.updateDeviceName(
            AbsRunningApplication.getInstance(),
            deviceId,
            deviceUpdatedName,
            EzonDeviceNameCallback(result)
        )
        return result
    }

    fun syncDevices(entity: DeviceEntity): LiveData<Resource<Boolean>> {
        // The holder carries the LiveData so BfsUploadCallback can reach this very instance when
        // the upload answers.
        val resultRef =
            Ref.ObjectRef<MutableLiveData<Resource<Boolean>>>().apply { element = MutableLiveData() }
        // All stored weights are read on the calling thread before the upload starts; an empty
        // list is still sent.
        val entitys = DaoManager.getWeightEntityDao().getAllWeights()
        EZLog.d("entitys = $entitys")
        resultRef.element.postValue(Resource.loading(null))
        EzonHttpApi.uploadWeightData(AbsRunningApplication.getInstance(), entity, entitys, BfsUploadCallback(this, entity, resultRef))
        return resultRef.element
    }

    fun updateUserInfo(request: User.UpdateUserInfoRequest): LiveData<Resource<User.UpdateUserInfoResponse>> {
        val result =
            MutableLiveData<Resource<User.UpdateUserInfoResponse>>().apply { setValue(Resource.loading()) }
        EzonHttpApi.updateUserInfo(AbsRunningApplication.getInstance(), request, UserInfoUpdateCallback(result))
        return result
    }

    /**
     * Writes into the LiveData from syncDevices rather than a new one; entity.uuid must be
     * non-null or this throws. The window runs from "0" to now in seconds, e.g. 1700000123456 ms
     * becomes "1700000123".
     */
    fun uploadDeviceData(
        entity: DeviceEntity,
        data: MutableLiveData<Resource<Boolean>>
    ) {
        EzonHttpApi.getBfsInfoList(
            AbsRunningApplication.getInstance(), entity.uuid!!,
            "0", (System.currentTimeMillis() / 1000).toString(),
            BodyFatSaveCallback(entity, data)
        )
    }


    fun getLatestWeight(): LiveData<Resource<WeightEntity?>> {
        val result =
            MutableLiveData<Resource<WeightEntity?>>().apply { postValue(Resource.loading(null)) }
        // The read happens on the calling thread, and loading and result are posted back to back,
        // so observers may see only the result.
        val weight = DaoManager.getWeightEntityDao().getLatestWeight()

        // No stored weight yet (none weighed) is no error: success with null data, nothing shown.
        result.postValue(Resource.success(weight))
        return result
    }

    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>> {
        val result =
            MutableLiveData<Resource<User.GetUserInfoResponse>>().apply { setValue(Resource.loading()) }
        // Goes through UserCacheManager instead of a direct HTTP call; UserInfoCallback uses
        // setValue.
        UserCacheManager.getInstance().fetchUserInfo(UserInfoCallback(result))
        return result
    }

    /*
     * Every method below sets loading with setValue, so callers must be on the main thread. Each call
     * returns a new LiveData.
     */
    fun updateRealName(context: Context, version: Long, realName: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        result.setValue(Resource.loading())
        // The caller's context is passed on, in place of the application instance used above.
        EzonHttpApi.updateRealName(context, version, realName, RealNameUpdateCallback(result))
        return result
    }

    fun getDialResourceList(context: Context, deviceVersion: DeviceVersionInfo): LiveData<Resource<Device.GetDeviceDialResourceListResponse>> {
        val result = MutableLiveData<Resource<Device.GetDeviceDialResourceListResponse>>()
        result.setValue(Resource.loading())
        EzonHttpApi.getDeviceDialResources(context, deviceVersion, DialResourceListCallback(result))
        return result
    }

    fun updateDialConfig(context: Context, config: Device.UpdateDeviceCustomDialConfigRequest): LiveData<Resource<Device.UpdateDeviceCustomDialConfigResponse>> {
        val result = MutableLiveData<Resource<Device.UpdateDeviceCustomDialConfigResponse>>()
        result.setValue(Resource.loading())
        EzonHttpApi.updateDeviceDialConfig(context, config, DialConfigUpdateCallback(result))
        return result
    }

    fun downloadFile(context: Context, downloadFileUrl: String, savePathFile: String): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        result.setValue(Resource.loading())
        // URL and target path pass unchanged to downloadResource; StringCallback turns the reply
        // into the String resource.
        EzonHttpApi.downloadResource(context, downloadFileUrl, savePathFile, StringCallback(result))
        return result
    }

    fun getAvailableDials(context: Context, hardwareInfo: String, lcd: String, toolVersion: String): LiveData<Resource<List<Fit829Dial>>> {
        val result = MutableLiveData<Resource<List<Fit829Dial>>>()
        result.setValue(Resource.loading())
        // The three strings pass unchanged to getFit829Dials; DialListCallback delivers the list.
        EzonHttpApi.getFit829Dials(context, hardwareInfo, lcd, toolVersion, DialListCallback(result))
        return result
    }
}
