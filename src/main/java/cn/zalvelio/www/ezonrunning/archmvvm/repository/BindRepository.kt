/*
 * Starts account and mobile-binding requests through EzonHttpApi and gives each caller a LiveData
 * that follows that request. Each method makes a fresh MutableLiveData, marks it loading, hands it
 * to a matching callback and returns it at once. That callback posts success or error when the
 * reply arrives. No state is shared, so concurrent calls never write into each other's LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.Bind.ExistMobileResponse
import com.zalvelio.protocbuf.entity.Bind.SendMobileCaptchaResponse
import com.zalvelio.protocbuf.entity.Bind.VerifyMobileCaptchaResponse

/**
 * @Description : Bind网络请求
 */
class BindRepository {

    /**
     * The Boolean stays nullable because the callback forwards the raw result, which can be null
     * in both success and error states.
     */
    fun getBooleanFlag(context: Context): LiveData<Resource<Boolean?>> {
        val liveData = MutableLiveData<Resource<Boolean?>>()
        // Setting value directly makes loading visible before the request starts, but LiveData
        // allows this only on the main thread, so callers must be on it.
        liveData.value = Resource.loading()
        // This sends EzonHttpApi.deleteAccount, and the Boolean result arrives through
        // DeleteAccountCallback.
        EzonHttpApi.deleteAccount(context,DeleteAccountCallback(liveData))
        return liveData
    }

    fun checkExistMobile(context: Context,request: Bind.ExistMobileRequest):LiveData<Resource<ExistMobileResponse?>> {
        val liveData = MutableLiveData<Resource<ExistMobileResponse?>>()
        liveData.value = Resource.loading()
        EzonHttpApi.checkMobileExist(context, request,ExistMobileCallback(liveData))
        return liveData
    }

    fun sendMobileCaptcha(context: Context,request: Bind.SendMobileCaptchaRequest):LiveData<Resource<SendMobileCaptchaResponse?>> {
        val liveData = MutableLiveData<Resource<SendMobileCaptchaResponse?>>()
        liveData.value = Resource.loading()
        EzonHttpApi.sendMobileCaptcha(context,request, SendMobileCaptchaCallback(liveData))
        return liveData
    }

    fun verifyMobileCaptcha(context: Context,request: Bind.VerifyMobileCaptchaRequest):LiveData<Resource<VerifyMobileCaptchaResponse?>> {
        val liveData = MutableLiveData<Resource<VerifyMobileCaptchaResponse?>>()
        liveData.value = Resource.loading()
        EzonHttpApi.verifyMobileCaptcha(context,request, VerifyMobileCaptchaCallback(liveData))
        return liveData
    }
}
