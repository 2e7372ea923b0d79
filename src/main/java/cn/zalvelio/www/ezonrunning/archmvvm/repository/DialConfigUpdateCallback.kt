/*
 * Maps the result of a custom-dial configuration update onto a Resource: code 0 gives success with
 * the response, and any other code gives an error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class DialConfigUpdateCallback(val result: MutableLiveData<Resource<Device.UpdateDeviceCustomDialConfigResponse>>) :
    ResultCallback<Device.UpdateDeviceCustomDialConfigResponse> {

    override fun onResult(
        code: Int,
        msg: String?,
        updateDeviceDialResourceResponse: Device.UpdateDeviceCustomDialConfigResponse?
    ) {
        if (code == 0) {
            result.value = Resource.success(updateDeviceDialResourceResponse)
        } else {
            // The response is dropped on failure, and a failed call must bring a non-null msg.
            result.value = Resource.error(msg!!)
        }
    }
}
