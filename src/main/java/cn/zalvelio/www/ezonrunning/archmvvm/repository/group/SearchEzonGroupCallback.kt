/*
 * Feeds a group search reply into the LiveData that searchEzonGroups returned: status 0 posts
 * success with the response, and other statuses post error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup

internal class SearchEzonGroupCallback(private val liveData: MutableLiveData<Resource<EzonGroup.SearchEzonGroupResponse>>) : ResultCallback<EzonGroup.SearchEzonGroupResponse> {


    override fun onResult(status: Int, msg: String?, data: EzonGroup.SearchEzonGroupResponse?) {
        if (status == 0) {
            // data is not checked, so a success can carry null.
            liveData.postValue(Resource.factory.success(data))
        } else {
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
