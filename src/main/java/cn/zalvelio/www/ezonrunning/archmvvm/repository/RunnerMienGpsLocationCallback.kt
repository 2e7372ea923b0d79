/*
 * Converts a GetRunnerMienGpsLocationResponse callback into a Resource set directly on the
 * LiveData, with code 0 as the only success value.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienGpsLocationResponse

internal class RunnerMienGpsLocationCallback(private val liveData: MutableLiveData<Resource<GetRunnerMienGpsLocationResponse>>) : ResultCallback<GetRunnerMienGpsLocationResponse> {

    override fun onResult(code: Int, msg: String?, data: GetRunnerMienGpsLocationResponse?) {
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            // The error state keeps data, so observers must not treat a non-null payload as
            // success. msg must be non-null.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
