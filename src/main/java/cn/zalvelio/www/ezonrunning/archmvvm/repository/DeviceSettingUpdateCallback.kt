/*
 * Posts the settings-update reply as a Resource: code 0 gives success, any other code an error
 * that keeps both the message and the response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class DeviceSettingUpdateCallback(
    private val liveData: MutableLiveData<Resource<Device.UpDeviceSettingResponse>>
) : ResultCallback<Device.UpDeviceSettingResponse> {
    override fun onResult(code: Int, msg: String?, response: Device.UpDeviceSettingResponse?) {
        // postValue lets this run on any thread; the main thread receives the value later.
        liveData.postValue(
            if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg!!, response)
            }
        )
    }
}
