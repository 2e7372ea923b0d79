package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.M
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * A zero status is success. The response may be null and is passed through.
 */
internal class SearchEzonGroupCallback(private val liveData: M<Resource<EzonGroup.SearchEzonGroupResponse>>) : ResultCallback<EzonGroup.SearchEzonGroupResponse?> {


    override fun onResult(status: Int, msg: String?, data: EzonGroup.SearchEzonGroupResponse?) {
        if (status == 0) {
            liveData.a(Resource.factory.loading(data))
        } else {
            // A failure with a null message throws here.
            liveData.a(Resource.factory.error(msg!!))
        }
    }
}
