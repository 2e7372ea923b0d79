/*
 * Posts the unbind reply into the LiveData from unbindDevice: success on code 0, otherwise an
 * error carrying both message and response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class DeviceUnbindCallback(
    private val liveData: MutableLiveData<Resource<Device.DeviceUnBindResponse>>
) : ResultCallback<Device.DeviceUnBindResponse> {
    override fun onResult(code: Int, msg: String?, response: Device.DeviceUnBindResponse?) {
        // Posted rather than set, so this may run off the main thread.
        liveData.postValue(
            if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg!!, response)
            }
        )
    }
}
