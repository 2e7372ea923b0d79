/*
 * Publishes a RunnerThoughtModel result through setValue. When called on the main thread, active
 * observers see it before onResult returns.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RunnerThoughtModel

/**
 * 跑者心境接口的回调
 */
internal class RunnerThoughtModelCallback(private val liveData: MutableLiveData<Resource<RunnerThoughtModel>>) : ResultCallback<RunnerThoughtModel> {

    override fun onResult(code: Int, msg: String?, data: RunnerThoughtModel?) {
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            // Nonzero codes become an error that carries both msg and data.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
