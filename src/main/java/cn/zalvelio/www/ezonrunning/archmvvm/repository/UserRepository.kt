/*
 * Exposes user requests as LiveData of Resource. Each method creates a new MutableLiveData, posts
 * a loading state, starts a call on EzonHttpApi or UserCacheManager with a callback that fills in
 * the result, and returns the LiveData at once. fetchSessionToken, bindPlatform, updateUserInfo
 * and signOut use the AbsRunningApplication instance as context instead of taking one.
 * bindPlatform is the only method that posts no loading state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ext.MiniAppInfo
import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.protocbuf.entity.UserPointOuterClass
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind

class UserRepository {
    /**
     * 获取用户成长值汇总信息
     */
    fun getGrowthValueSummary(context: Context): LiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>> {
        val liveData = MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>>()
        // postValue queues the loading state for the main thread, so these methods may be called
        // from any thread; the result follows whenever the callback fires.
        liveData.postValue(Resource.loading())
        EzonHttpApi.getGrowthValueSummary(context, GrowthSummaryCallback(liveData))
        return liveData
    }

    /**
     * 获取用户信息
     *@param context Context
     *@param userId Long
     *@param userFrom Int
     */
    fun getUserCommonInfo(context: Context, userId: Long, userFrom: Int = 0): LiveData<Resource<User.UserCommonInfo>> {
        val liveData = MutableLiveData<Resource<User.UserCommonInfo>>()
        liveData.postValue(Resource.loading())
        // userFrom defaults to 0 when omitted and is passed to the request unchanged.
        EzonHttpApi.getUserCommonInfo(context, userId, userFrom, UserCommonInfoCallback(liveData))
        return liveData
    }


    /**
     * Sign In By Mobile
     */
    fun signInByMobile(context: Context,request:Sign.SignInMobileRequest): LiveData<Resource<User.GetUserInfoResponse>> {
        val liveData = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        liveData.postValue(Resource.loading())
        // Mobile and platform sign-in share a response type but report through different
        // callbacks, SignInMobileCallback here and UserInfoResponseCallback below.
        EzonHttpApi.signInMobile(context, request,SignInMobileCallback(liveData))
        return liveData
    }

    /**
     * Sign In By Platform
     */
    fun signInByPlatform(context: Context, setting: Sign.SignInPlatformRequest): LiveData<Resource<User.GetUserInfoResponse>> {
        val liveData = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        liveData.postValue(Resource.loading())
        EzonHttpApi.signInPlatform(context, setting,UserInfoResponseCallback(liveData))
        return liveData
    }


    /**
     * Get User Best Performance
     */
    fun getUserBestPerformance(context: Context, request: User.UserBestPerformanceRequest): LiveData<Resource<User.UserBestPerformanceResponse>> {
        val liveData = MutableLiveData<Resource<User.UserBestPerformanceResponse>>()
        liveData.postValue(Resource.loading())
        EzonHttpApi.getUserBestPerformance(context, request, UserBestPerformanceCallback(liveData))
        return liveData
    }

    /**
     * 获取小程序信息
     * @param appType String
     */
    fun getMiniAppInfo(context: Context, appType: String): LiveData<Resource<MiniAppInfo>> {
        val liveData = MutableLiveData<Resource<MiniAppInfo>>()
        liveData.postValue(Resource.loading())
        // appType is forwarded as is; MiniAppInfoCallback sets the result.
        EzonHttpApi.getMiniAppInfo(context, appType, MiniAppInfoCallback(liveData))
        return liveData
    }

    /**
     * 获取用户成长明细
     * @param context Context
     */
    fun getGrowthValueDetails(context: Context, queryTime: String): LiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>> {
        val liveData = MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>>()
        liveData.postValue(Resource.loading())
        EzonHttpApi.getGrowthValueDetails(context, queryTime, GrowthValueDetailsCallback(liveData))
        return liveData
    }

    /**
     * The String delivered is the ezhrData field of the EzonHrResponse, posted by EzonHrCallback,
     * or an error with msg.
     */
    fun fetchSessionToken(): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        result.postValue(Resource.loading())
        val app: AbsRunningApplication = AbsRunningApplication.getInstance()
        EzonHttpApi.getE7Hr(app, EzonHrCallback(result))
        return result
    }

    fun bindPlatform(
        setting: Bind.BindPlatformRequest
    ): LiveData<Resource<Boolean>> {
        // With no loading posted, observers see nothing until RefreshUserInfoCallback posts
        // success(true) after refreshing the user cache, or an error.
        val result = MutableLiveData<Resource<Boolean>>()

        val app = AbsRunningApplication.getInstance()
        EzonHttpApi.bindPlatform(app, setting, RefreshUserInfoCallback(result))

        return result
    }

    fun updateUserInfo(request: User.UpdateUserInfoRequest): LiveData<Resource<User.UpdateUserInfoResponse>> {
        val result = MutableLiveData<Resource<User.UpdateUserInfoResponse>>()
        result.postValue(Resource.loading())
        val app: AbsRunningApplication = AbsRunningApplication.getInstance()
        EzonHttpApi.updateUserInfo(app, request, UserInfoUpdateCallback2(result))
        return result
    }

    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>> {
        val result = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        result.postValue(Resource.loading())
        // User info comes through UserCacheManager.fetchUserInfo rather than EzonHttpApi;
        // UserInfoCallback4 posts success or an error that keeps the response.
        UserCacheManager.getInstance().fetchUserInfo(UserInfoCallback4(result))
        return result
    }

    fun signOut(): LiveData<Resource<Sign.SignOutResponse>> {
        val result = MutableLiveData<Resource<Sign.SignOutResponse>>()
        result.postValue(Resource.loading())
        val app: AbsRunningApplication = AbsRunningApplication.getInstance() // context这里，建议后期使用参数传递进来
        EzonHttpApi.signOut(app, SignOutCallback(result))
        return result
    }
}
