/*
 * Logs every race create-or-update reply, then posts it to the LiveData as success for status 0 or
 * as error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.utils.EZLog

internal class RaceCreateOrUpdateCallback(private val liveData: MutableLiveData<Resource<Race.RaceDetailCreateOrUpdateResponse>>) : ResultCallback<Race.RaceDetailCreateOrUpdateResponse> {

    override fun onResult(status: Int, msg: String?, data: Race.RaceDetailCreateOrUpdateResponse?) {

        // Logging runs before the status check, so both failures and successes are recorded,
        // including a null data.
        EZLog.d("raceDetailCreateOrUpdate status:$status , msg :$msg , data:$data")

        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
