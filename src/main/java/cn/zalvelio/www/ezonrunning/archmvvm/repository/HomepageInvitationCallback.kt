/*
 * Posts the homepage invitation reply as a Resource, with success on code 0 and the response as
 * its data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Invitation

internal class HomepageInvitationCallback(
    private val liveData: MutableLiveData<Resource<Invitation.GetHomepageInvitationInfoResponse>>
) : ResultCallback<Invitation.GetHomepageInvitationInfoResponse> {
    override fun onResult(
        code: Int,
        msg: String?,
        response: Invitation.GetHomepageInvitationInfoResponse?
    ) {
        liveData.postValue(
            if (code == 0) {
                Resource.success(response)
            } else {
                // On a non-zero code only the message is kept, and any response that came back is
                // left out of the error.
                Resource.error(msg!!)
            }
        )
    }
}
