/*
 * Maps a String result to a Resource; on failure a null msg becomes an empty error message.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class StringCallback(private val liveData: MutableLiveData<Resource<String>>) : ResultCallback<String> {
    override fun onResult(code: Int, msg: String?, result: String?) {
        liveData.value = if (code == 0) Resource.success(result) else Resource.error(msg ?: "")
    }
}
