/*
 * Maps a device-unbind result onto LiveData: code 0 becomes success carrying the response, and any
 * other code becomes an error carrying the server message and the response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class DeviceUnbindCallback2 constructor(
        private val liveData: MutableLiveData<Resource<Device.DeviceUnBindResponse?>>
) : ResultCallback<Device.DeviceUnBindResponse?> {

    override fun onResult(code: Int, msg: String, t: Device.DeviceUnBindResponse?) {
        liveData.postValue(if (code == 0) Resource.success(t) else Resource.error(msg, t))
    }
}
