/*
 * Completes BindRepository.sendMobileCaptcha by posting success with the response when code is 0.
 * Any other code posts error with the server message and the response as received. The nullable
 * LiveData type matches what the repository returns.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Bind.SendMobileCaptchaResponse

internal class SendMobileCaptchaCallback(private val liveData: MutableLiveData<Resource<SendMobileCaptchaResponse?>>) :ResultCallback<SendMobileCaptchaResponse> {
    override fun onResult(code: Int, msg: String, result: SendMobileCaptchaResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
