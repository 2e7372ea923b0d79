/*
 * Completes BindRepository.verifyMobileCaptcha by posting success with the response when code is
 * 0, and otherwise an error with the server message. The response is forwarded either way, so an
 * error may still carry a body.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Bind.VerifyMobileCaptchaResponse

internal class VerifyMobileCaptchaCallback(private val liveData: MutableLiveData<Resource<VerifyMobileCaptchaResponse?>>) :ResultCallback<VerifyMobileCaptchaResponse> {
    override fun onResult(code: Int, msg: String, result: VerifyMobileCaptchaResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
