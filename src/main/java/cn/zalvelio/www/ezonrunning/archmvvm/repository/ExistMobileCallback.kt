/*
 * Forwards the ExistMobileResponse outcome to the LiveData as a Resource, with success on code 0
 * and an error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Bind.ExistMobileResponse

internal class ExistMobileCallback(private val liveData: MutableLiveData<Resource<ExistMobileResponse?>>) : ResultCallback<ExistMobileResponse> {

    override fun onResult(code: Int, msg: String?, data: ExistMobileResponse?) {
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            // Unlike FreeVip and Goods, the error here keeps data alongside msg, so observers can
            // still read the response. msg must be non-null, or `!!` throws.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
