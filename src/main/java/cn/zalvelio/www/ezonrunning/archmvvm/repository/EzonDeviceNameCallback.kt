/*
 * Maps a device-name update result onto a Resource and sets it directly, so onResult must run on
 * the main thread; code 0 gives success.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class EzonDeviceNameCallback(val result: MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>) :
    ResultCallback<Device.UpdateEzonDeviceNameResponse> {

    override fun onResult(
        code: Int,
        msg: String?,
        updateEzonDeviceNameResponse: Device.UpdateEzonDeviceNameResponse?
    ) {
        if (code == 0) {
            result.value = Resource.success(updateEzonDeviceNameResponse)
        } else {
            // Failures keep the response alongside msg, which must be non-null.
            result.value = Resource.error(msg!!, updateEzonDeviceNameResponse)
        }
    }
}
