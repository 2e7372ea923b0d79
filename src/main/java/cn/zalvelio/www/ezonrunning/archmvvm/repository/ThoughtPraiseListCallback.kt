/*
 * Sets the ThoughtPraiseListResponse on the LiveData as a Resource. setValue means onResult must
 * run on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.ThoughtPraiseListResponse

/**
 * 心情点赞列表的回调
 */
internal class ThoughtPraiseListCallback(private val liveData: MutableLiveData<Resource<ThoughtPraiseListResponse>>) : ResultCallback<ThoughtPraiseListResponse> {

    override fun onResult(code: Int, msg: String?, data: ThoughtPraiseListResponse?) {
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            // The error keeps both msg and data. A null msg makes `!!` throw before anything is
            // published.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
