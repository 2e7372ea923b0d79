/*
 * Runs the mobile-binding steps: each public method gets a response from BindRepository and
 * observes it on the main thread through observeOnMain, feeding one of four MediatorLiveData
 * holders that the getters expose typed as LiveData. Status -1 hides the indicator and shows a
 * toast, 1 shows it, and 0 hides it and posts a result; any other status does nothing.
 * checkMobileExists can chain straight into sendMobileCaptcha, so one call covers checking and
 * sending. The error branch posts false for captcha sent, captcha verified and bind status, but
 * posts nothing for mobileExists.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.BindRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Bind.ExistMobileRequest
import com.zalvelio.protocbuf.entity.Bind.SendMobileCaptchaRequest
import com.zalvelio.protocbuf.entity.Bind.VerifyMobileCaptchaRequest

class BindMobileViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Shared by all four request methods.
     */
    private val repository = BindRepository()

    /**
     * Private holders written only inside this class; callers read them through the getters below.
     */
    private val captchaSentData = MediatorLiveData<Boolean>()
    private val captchaVerifiedData = MediatorLiveData<Boolean>()
    private val mobileExistsData = MediatorLiveData<Boolean>()
    private val bindStatusData = MediatorLiveData<Boolean>()

    val mobileExists: LiveData<Boolean> get() = mobileExistsData.asLiveData()
    val captchaSent: LiveData<Boolean> get() = captchaSentData.asLiveData()
    val captchaVerified: LiveData<Boolean> get() = captchaVerifiedData.asLiveData()
    val bindStatus: LiveData<Boolean> get() = bindStatusData.asLiveData()

    /**
     * With sendCaptchaIfNotExist true and isExist false, mobileExists is posted false and a
     * captcha is requested for the same number in the same callback. With isExist true, or the
     * flag false, only the result is posted.
     */
    fun checkMobileExists(request: ExistMobileRequest, sendCaptchaIfNotExist: Boolean) {
        val response = repository.checkExistMobile(getApplication(), request)
        observeOnMain(mobileExistsData, response) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    showToast(
                        res.message ?: getApplication<Application>().getString(
                            R.string.req_error
                        )
                    )
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    hideLoading()
                    // A success with null data only hides loading, so mobileExists observers get
                    // no new value.
                    val pdu = res.data
                    pdu?.run {
                        mobileExistsData.postValue(this.isExist)
                        if (sendCaptchaIfNotExist && !this.isExist) {
                            // Area code is fixed at 0 and changePwd at false, and the mobile is
                            // copied from the original check request.
                            val captchaRequest: SendMobileCaptchaRequest =
                                SendMobileCaptchaRequest.newBuilder().setAreaCode(0)
                                    .setMobile(request.mobile).setChangePwd(false).build()
                            sendMobileCaptcha(captchaRequest)
                            return@observeOnMain
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the overlay rather than the loading indicator. The success toast is formatted with
     * request.mobile and is shown even when data is null.
     */
    fun sendMobileCaptcha(request: SendMobileCaptchaRequest) {
        val response = repository.sendMobileCaptcha(getApplication(), request)
        observeOnMain(captchaSentData, response) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideOverlay()
                    captchaSentData.postValue(false)
                    showToast(
                        res.message ?: getApplication<Application>().getString(R.string.req_error)
                    )
                }
                // loading
                1 -> showOverlay()
                // success
                0 -> {
                    hideOverlay()
                    showToast(
                        getApplication<Application>().getString(
                            R.string.text_captcha_sent_format,
                            request.mobile
                        )
                    )

                    // True is posted only when data is present; a success without data leaves
                    // captchaSent unchanged.
                    res.data?.run {
                        captchaSentData.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * On error, captchaVerified is posted false. On success, it is posted true only when data is
     * non-null; otherwise nothing is posted.
     */
    fun verifyMobileCaptcha(request: VerifyMobileCaptchaRequest) {
        val response = repository.verifyMobileCaptcha(getApplication(), request)
        observeOnMain(captchaVerifiedData, response) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    captchaVerifiedData.postValue(false)
                    showToast(
                        res.message ?: getApplication<Application>().getString(R.string.req_error)
                    )
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    hideLoading()
                    // Only the presence of data matters here; none of its fields are read.
                    res.data?.run {
                        captchaVerifiedData.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Takes no request and reads a flag for the current application context.
     */
    fun loadBindStatus() {
        val response = repository.getBooleanFlag(getApplication())
        observeOnMain(
            bindStatusData, response
        ) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    bindStatusData.postValue(false)
                    showToast(
                        res.message ?: getApplication<Application>().getString(R.string.req_error)
                    )
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    hideLoading()
                    // Any success carrying data posts true, whatever value the returned flag
                    // holds; error posts false.
                    res.data?.run {
                        bindStatusData.postValue(true)
                    }
                }
            }
        }
    }
}
