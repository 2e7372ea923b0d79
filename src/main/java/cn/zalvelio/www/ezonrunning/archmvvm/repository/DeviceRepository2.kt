package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.ext.Fit829Dial
import com.zalvelio.protocbuf.entity.Device

/**
 * Every method sets loading with setValue, so callers must be on the main thread. Each call
 * returns a new LiveData.
 */
class DeviceRepository2 {
    fun updateRealName(context: Context, version: Long, realName: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        result.setValue(Resource.loading())
        val callback = RealNameUpdateCallback(result)
        EzonHttpApi.updateRealName(context, version, realName, callback)
        return result
    }

    fun getDialResourceList(context: Context, deviceVersion: DeviceVersionInfo): LiveData<Resource<Device.GetDeviceDialResourceListResponse>> {
        val result = MutableLiveData<Resource<Device.GetDeviceDialResourceListResponse>>()
        result.setValue(Resource.loading())
        val callback = DialResourceListCallback(result)
        EzonHttpApi.getDeviceDialResources(context, deviceVersion, callback)
        return result
    }

    fun updateDialConfig(context: Context, config: Device.UpdateDeviceCustomDialConfigRequest): LiveData<Resource<Device.UpdateDeviceCustomDialConfigResponse>> {
        val result = MutableLiveData<Resource<Device.UpdateDeviceCustomDialConfigResponse>>()
        result.setValue(Resource.loading())
        // The callback also uses setValue, so onResult must be delivered on the main thread too.
        EzonHttpApi.updateDeviceDialConfig(context, config, DialConfigUpdateCallback(result))
        return result
    }

    fun downloadFile(context: Context, downloadFileUrl: String, savePathFile: String): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        result.setValue(Resource.loading())
        val callback = StringCallback(result)
        EzonHttpApi.downloadResource(context, downloadFileUrl, savePathFile, callback)
        return result
    }

    /**
     * hardwareInfo, lcd and toolVersion go straight to getFit829Dials. DialListCallback reports
     * success even when the list is null.
     */
    fun getAvailableDials(context: Context, hardwareInfo: String, lcd: String, toolVersion: String): LiveData<Resource<List<Fit829Dial>>> {
        val result = MutableLiveData<Resource<List<Fit829Dial>>>()
        result.setValue(Resource.loading())
        val dialListCallback = DialListCallback(result)
        EzonHttpApi.getFit829Dials(context, hardwareInfo, lcd, toolVersion, dialListCallback)
        return result
    }
}
