/*
 * Logs the home-page reply and unwraps it. On status 0 only the response's info model is
 * published, so observers get an EzonGroupHomePageModel rather than the whole response.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupHomePageModel
import com.zalvelio.protocbuf.entity.EzonGroup.GetEzonGroupHomePageResponse
import com.cyrorio.lib.base.utils.EZLog

internal class GroupHomePageCallback(
    val liveData: MutableLiveData<Resource<EzonGroupHomePageModel>>
) :
    ResultCallback<GetEzonGroupHomePageResponse> {
    override fun onResult(status: Int, msg: String?, data: GetEzonGroupHomePageResponse?) {

        EZLog.d("ezonGroupHomePage status:$status , msg :$msg , data:$data")
        liveData.value = when (status) {
            // data is asserted non-null here, so a success reply must carry a body.
            0 -> Resource.success(data!!.info)
            else -> Resource.error(msg!!)
        }
    }

}
