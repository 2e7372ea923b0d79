/*
 * Unwraps the file name list from a GetHorseVoicesNameListResponse and publishes it as a Resource
 * of strings, so observers receive plain names instead of the response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Common.GetHorseVoicesNameListResponse

internal class HorseVoicesNameListCallback(private val liveData: MutableLiveData<Resource<List<String>>>) : ResultCallback<GetHorseVoicesNameListResponse> {

    override fun onResult(code: Int, msg: String?, data: GetHorseVoicesNameListResponse?) {
        if (code == 0) {
            // On code 0 the response must be non-null, or `!!` throws. setValue requires the
            // caller to be on the main thread.
            liveData.value = Resource.success(data!!.fileNameListList)
        } else {
            liveData.value = Resource.error(msg!!)
        }
    }
}
