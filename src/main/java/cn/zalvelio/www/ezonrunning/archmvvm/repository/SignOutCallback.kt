/*
 * Reports the sign-out result as a Resource using postValue, so onResult may run on any thread and
 * observers see the value later on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Sign

internal class SignOutCallback(val result: MutableLiveData<Resource<Sign.SignOutResponse>>) : ResultCallback<Sign.SignOutResponse> {

    override fun onResult(code: Int, msg: String?, signOutResponse: Sign.SignOutResponse?) {
        if (code == 0) {
            result.postValue(Resource.success(signOutResponse))
        } else {
            result.postValue(Resource.error(msg!!))
        }
    }
}
