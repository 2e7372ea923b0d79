/*
 * Posts the last medal list reply to the given LiveData as a Resource, using postValue so it may
 * be called from any thread. Status 0 gives success; otherwise the error keeps both the message
 * and any returned data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Medal.GetLastMedalListResponse

internal class LastMedalListCallback(private val liveData: MutableLiveData<Resource<GetLastMedalListResponse>>) :
    ResultCallback<GetLastMedalListResponse> {
    override fun onResult(status: Int, msg: String?, data: GetLastMedalListResponse?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            liveData.postValue(Resource.factory.error(msg!!, data))
        }
    }

}
