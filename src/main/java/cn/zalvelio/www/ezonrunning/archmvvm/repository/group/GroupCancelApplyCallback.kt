/*
 * Publishes the reply to cancelling a group application on the LiveData the repository returned,
 * replacing its loading state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCancelApplyResponse

internal class GroupCancelApplyCallback(
    val liveData: MutableLiveData<Resource<EzonGroupCancelApplyResponse>>
):ResultCallback<EzonGroupCancelApplyResponse>{
    override fun onResult(status: Int, msg: String?, data: EzonGroupCancelApplyResponse?) {
        liveData.value = when(status){
            // Only status 0 is success. The error branch asserts msg with !!, so msg must be
            // non-null in that case.
            0 -> Resource.success(data)
            else-> Resource.error(msg!!)
        }
    }

}
