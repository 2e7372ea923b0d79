/*
 * Adapts any request that returns a list of strings into a Resource on the main-thread LiveData,
 * with success on code 0 and an error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class StringListCallback(private val liveData: MutableLiveData<Resource<List<String>>>) : ResultCallback<List<String>> {

    override fun onResult(code: Int, msg: String?, data: List<String>?) {
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            // Both branches pass data through unchanged, including null.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
