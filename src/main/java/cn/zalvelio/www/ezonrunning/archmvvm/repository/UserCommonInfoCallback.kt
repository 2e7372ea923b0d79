/*
 * Wraps a UserCommonInfo result in a Resource and sets it on the LiveData given at construction,
 * as a success for code 0 and as an error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User.UserCommonInfo

internal class UserCommonInfoCallback(liveData: MutableLiveData<Resource<UserCommonInfo>>) :
    ResultCallback<UserCommonInfo> {

    private val liveData: MutableLiveData<Resource<UserCommonInfo>>

    override fun onResult(code: Int, msg: String?, info: UserCommonInfo?) {
        val resource = if (code == 0) {
            Resource.success(info)
        } else {
            // A non-zero code needs a non-null msg; info is kept even on failure.
            Resource.error(msg!!, info)
        }
        liveData.value = resource
    }

    init {
        this.liveData = liveData
    }
}
