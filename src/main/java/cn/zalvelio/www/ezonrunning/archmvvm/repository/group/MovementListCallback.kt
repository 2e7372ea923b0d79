/*
 * Relays a movement-list response into the LiveData: status 0 posts success with the full
 * response, possibly null, and any other status posts error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Movement

internal class MovementListCallback(private val liveData: MutableLiveData<Resource<Movement.MovementListResponse>>) : ResultCallback<Movement.MovementListResponse> {
    override fun onResult(status: Int, msg: String?, data: Movement.MovementListResponse?) {
        if (status == 0) {
            // postValue lets onResult run on any thread; observers receive the value on the main
            // thread.
            liveData.postValue(Resource.factory.success(data))
        } else {
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
