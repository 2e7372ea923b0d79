/*
 * Turns a dial resource list reply into a Resource on the given LiveData: success with the
 * response when code is 0, otherwise an error carrying msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Device

internal class DialResourceListCallback(private val liveData: MutableLiveData<Resource<Device.GetDeviceDialResourceListResponse>>):
    ResultCallback<Device.GetDeviceDialResourceListResponse> {
    override fun onResult(code: Int, msg: String, response: Device.GetDeviceDialResourceListResponse?) {
        // Assigning value directly means onResult must run on the main thread.
        liveData.value = if (code == 0) Resource.success(response) else Resource.error(msg)
    }

}
