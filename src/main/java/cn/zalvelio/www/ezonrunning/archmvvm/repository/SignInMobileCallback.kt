/*
 * Maps a GetUserInfoResponse result to a Resource in the given LiveData. The Resource is a success
 * on code 0, and otherwise an error carrying msg and any response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User.GetUserInfoResponse

internal class SignInMobileCallback(liveData: MutableLiveData<Resource<GetUserInfoResponse>>) :
    ResultCallback<GetUserInfoResponse> {

    private val liveData: MutableLiveData<Resource<GetUserInfoResponse>>

    override fun onResult(code: Int, msg: String?, response: GetUserInfoResponse?) {
        val resource = if (code == 0) {
            Resource.success(response)
        } else {
            // msg must be non-null here; the response, possibly null, is carried along with the
            // error.
            Resource.error(msg!!, response)
        }

        // The value is set directly, so the callback must run on the main thread.
        liveData.value = resource
    }

    init {
        this.liveData = liveData
    }
}
