/*
 * Turns the result of a device-name update into a Resource on the LiveData it is given: code 0
 * becomes success with the response, and any other code becomes an error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class DeviceNameCallback(val result: MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>) :
    ResultCallback<Device.UpdateEzonDeviceNameResponse> {

    override fun onResult(
        code: Int,
        msg: String?,
        updateEzonDeviceNameResponse: Device.UpdateEzonDeviceNameResponse?
    ) {
        if (code == 0) {
            // Set directly rather than posted, so onResult must run on the main thread.
            result.value = Resource.success(updateEzonDeviceNameResponse)
        } else {
            // As in EzonDeviceNameCallback, the failed response travels with the error, and a null
            // msg throws at !!.
            result.value = Resource.error(msg!!, updateEzonDeviceNameResponse)
        }
    }
}
