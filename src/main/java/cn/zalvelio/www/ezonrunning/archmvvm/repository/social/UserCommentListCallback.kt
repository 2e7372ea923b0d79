/*
 * Relays a user comment list response to LiveData, posting success with the response when code is
 * 0 and otherwise an error with only the server message.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.social

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race

internal class UserCommentListCallback constructor(private val liveData: MutableLiveData<Resource<Race.GetUserCommentListResponse>>) : ResultCallback<Race.GetUserCommentListResponse> {
    override fun onResult(code: Int, msg: String, t: Race.GetUserCommentListResponse?) {
        liveData.postValue(if (code == 0) Resource.success(t) else Resource.error(msg))
    }

}
