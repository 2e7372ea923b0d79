/*
 * Sends an email address through the repository and relays the outcome as one result value. The
 * repository's source is observed into resultLiveData via observeOnMain. Status 1 shows loading, 0
 * hides it and publishes the returned data, and -1 hides it, shows a toast and publishes null.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.repository.EmailRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asSingleLiveEvent
import cn.zalvelio.www.ezonrunning.migrate.network.entity.SendEmailResult
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

/**
 *
 * 发送邮箱
 *
 */
class SendEmailViewModel(application: Application) : BaseViewModel(application) {
    private val repository = EmailRepository()
    private val resultLiveData = MediatorLiveData<SendEmailResult>()

    /**
     * 发送邮件
     */
    fun sendEmail(email: String) {
        val data = repository.sendEmail(getApplication(), email)
        observeOnMain(resultLiveData, data) { _, res ->
            when(res.status) {
                // success
                0 -> {
                    hideLoading()
                    EZLog.d("res.data  ${res.data}")
                    resultLiveData.value = res.data
                }
                // error
                -1 -> {
                    hideLoading()
                    // Falls back to the network-retry string when the error carries no message.
                    showToast(res.message ?: LibAppHelper.getString(R.string.hp_error_net_retry))
                    // Null lets observers tell a failure apart from a result.
                    resultLiveData.value = null
                }
                // loading
                1 -> {
                    showLoading()
                }
            }
        }
    }

    fun getEmailResult(): LiveData<SendEmailResult> {
        asSingleLiveEvent(resultLiveData)
        return resultLiveData
    }
}
