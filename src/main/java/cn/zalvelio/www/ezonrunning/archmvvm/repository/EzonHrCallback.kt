/*
 * Maps an Ezonhr reply to a Resource holding only its ezhrData string, posted with postValue so
 * any thread may call it; a non-zero code posts an error with msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Ezonhr

internal class EzonHrCallback(private val liveData: MutableLiveData<Resource<String>>) :
    ResultCallback<Ezonhr.EzonHrResponse> {
    override fun onResult(code: Int, msg: String, response: Ezonhr.EzonHrResponse?) {
        if (code == 0){
            // Code 0 requires a non-null response, since !! throws on null.
            val data = response!!.ezhrData
            liveData.postValue(Resource.success(data))
        }else{
            liveData.postValue(Resource.error(msg))
        }
    }

}
