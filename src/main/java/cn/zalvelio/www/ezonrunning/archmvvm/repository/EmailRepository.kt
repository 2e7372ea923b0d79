/*
 * Starts a send-email request through MigrateApi and returns a LiveData that first holds a loading
 * Resource, then the success or error set by SendEmailCallback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.migrate.api.MigrateApi
import cn.zalvelio.www.ezonrunning.migrate.network.entity.SendEmailResult

class EmailRepository {
    fun sendEmail(context: Context, email: String): LiveData<Resource<SendEmailResult>> {
        val liveData = MutableLiveData<Resource<SendEmailResult>>()
        liveData.postValue(Resource.loading())
        MigrateApi.fetchDataPass(context, email, SendEmailCallback(liveData))
        return liveData
    }
}
