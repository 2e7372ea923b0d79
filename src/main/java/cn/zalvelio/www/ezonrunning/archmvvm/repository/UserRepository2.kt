package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User

class UserRepository2 {

    fun fetchSessionToken(): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        // Loading is posted, so it reaches observers later. A result set directly before that
        // dispatch would be overwritten by it.
        result.postValue(Resource.loading())
        val app: AbsRunningApplication = AbsRunningApplication.getInstance()
        val callback = EzonHrCallback(result)
        EzonHttpApi.getE7Hr(app, callback)
        return result
    }

    fun bindPlatform(
        setting: Bind.BindPlatformRequest
    ): LiveData<Resource<Boolean>> {
        // No loading state here. The returned LiveData stays empty unless the callback writes one.
        val result = MutableLiveData<Resource<Boolean>>()

        val app = AbsRunningApplication.getInstance()
        val callback = RefreshUserInfoCallback(result)
        EzonHttpApi.bindPlatform(app, setting, callback)

        return result
    }

    fun updateUserInfo(request: User.UpdateUserInfoRequest): LiveData<Resource<User.UpdateUserInfoResponse>> {
        val result = MutableLiveData<Resource<User.UpdateUserInfoResponse>>()
        result.postValue(Resource.loading())
        val app: AbsRunningApplication = AbsRunningApplication.getInstance()
        val callback = UserInfoUpdateCallback2(result)
        EzonHttpApi.updateUserInfo(app, request, callback)
        return result
    }

    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>> {
        val result = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        result.postValue(Resource.loading())
        // Goes through UserCacheManager instead of EzonHttpApi and needs no application instance.
        UserCacheManager.getInstance().fetchUserInfo(UserInfoCallback4(result))
        return result
    }

    /**
     * Each call creates a fresh LiveData, so repeated sign-outs never share state with earlier
     * observers.
     */
    fun signOut(): LiveData<Resource<Sign.SignOutResponse>> {
        val result = MutableLiveData<Resource<Sign.SignOutResponse>>()
        result.postValue(Resource.loading())
        val app: AbsRunningApplication = AbsRunningApplication.getInstance() // context这里，建议后期使用参数传递进来
        val signOutCallback = SignOutCallback(result)
        EzonHttpApi.signOut(app, signOutCallback)
        return result
    }
}
