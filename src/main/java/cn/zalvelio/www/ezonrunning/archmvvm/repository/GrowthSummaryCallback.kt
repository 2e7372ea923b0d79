/*
 * Turns the result of the growth-value summary request into a Resource and stores it in the
 * LiveData given at construction. The Resource is a success when code is 0 and an error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.UserPointOuterClass

internal class GrowthSummaryCallback(liveData: MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>>) : ResultCallback<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse> {
    private val liveData: MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>>


    init {
        this.liveData = liveData
    }

    override fun onResult(
        code: Int,
        msg: String?,
        response: UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse?
    ) {
        if (code == 0) {
                // setValue requires the main thread, so onResult must be delivered there.
                liveData.value = Resource.success(response)

        } else {
            // On failure msg must be non-null, and any response that came back is kept inside the
            // error.
            liveData.setValue(Resource.error(msg!!, response))
        }
    }
}
