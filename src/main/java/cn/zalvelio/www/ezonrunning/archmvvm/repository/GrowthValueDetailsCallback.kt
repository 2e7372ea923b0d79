/*
 * Publishes a growth value details response to the LiveData, as success with the response on code
 * 0 or as error carrying the message and whatever response came back on any other code.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.UserPointOuterClass

/**
 * 成长值明细
 */
internal class GrowthValueDetailsCallback(val liveData: MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>>) :
    ResultCallback<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse> {
    override fun onResult(code: Int, msg: String?, data: UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse?) {
        liveData.value = if (code == 0) {
            Resource.success(data)
        } else {
            // A nonzero code with a null msg throws NullPointerException here, and the LiveData is
            // left unchanged.
            Resource.error(msg!!, data)
        }
    }

}
