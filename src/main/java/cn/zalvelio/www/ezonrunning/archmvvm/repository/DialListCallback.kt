/*
 * Delivers a fetched dial list as a Resource: code 0 gives success with the list, which may be
 * null, and any other code gives an error carrying only msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.ext.Fit829Dial

internal class DialListCallback(val result: MutableLiveData<Resource<List<Fit829Dial>>>) :
    ResultCallback<List<Fit829Dial>> {

    override fun onResult(code: Int, msg: String?, dialList: List<Fit829Dial>?) {
        if (code == 0) {
            result.value = Resource.success(dialList)
        } else {
            result.value = Resource.error(msg!!)
        }
    }
}
