/*
 * Sends a request for the invitation list, sized by reqNum, and returns LiveData that first holds
 * loading and later the result posted by MyInvitationListCallback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.social

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Invitation

class InvitationListRepository {

    public fun getMyInvitationList(context: Context, reqNum: Int):
            LiveData<Resource<Invitation.GetMyInvitationListResponse>> {
        val liveData = MutableLiveData<Resource<Invitation.GetMyInvitationListResponse>>()
        // postValue works off the main thread, but if the callback posts first, observers may see
        // only the final result.
        liveData.postValue(Resource.loading())
        val request = Invitation.GetMyInvitationListRequest.newBuilder()
                .setReqNum(reqNum)
                .build()
        EzonHttpApi.getMyInvitationList(context, request, MyInvitationListCallback(liveData))
        return liveData
    }
}
