/*
 * Publishes a MiniAppInfo result to the LiveData, as success on code 0 or as error with the
 * message and data otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.ext.MiniAppInfo

internal class MiniAppInfoCallback(val liveData: MutableLiveData<Resource<MiniAppInfo>>) :
    ResultCallback<MiniAppInfo> {
    override fun onResult(code: Int, msg: String?, data: MiniAppInfo?) {
        liveData.value = if (code == 0) {
            Resource.success(data)
        } else {
            // A nonzero code with a null msg throws NullPointerException here.
            Resource.error(msg!!, data)
        }
    }

}
