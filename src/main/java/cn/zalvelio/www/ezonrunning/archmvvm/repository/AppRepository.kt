/*
 * Gives view models LiveData for home data: current ads read from the local database, and server
 * results for a log-upload flag, recent medals, a location update, user info, an invitation, an ad
 * push, training-plan progress and the unread-message check. Each fetch method builds a new
 * MutableLiveData, puts a loading Resource in it, passes it to a result callback given to
 * EzonHttpApi or UserCacheManager, and returns it. The callback then replaces loading with success
 * or error. Calls share no state, so each call gets its own stream.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.AdEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.EzonMsg.MsgExistUnreadResponse
import com.zalvelio.protocbuf.entity.Invitation.GetHomepageInvitationInfoResponse
import com.zalvelio.protocbuf.entity.Medal.GetLastMedalListResponse
import com.zalvelio.protocbuf.entity.Trainingplan.GetUserTrainPlanProcessResponse
import com.zalvelio.protocbuf.entity.User.AdPushResponse
import com.zalvelio.protocbuf.entity.User.GetUserInfoResponse
import com.zalvelio.protocbuf.entity.User.UpdateUserLocRequest
import com.zalvelio.protocbuf.entity.User.UpdateUserLocResponse
import com.nostra13.universalimageloader.core.DisplayImageOptions

class AppRepository {
    /**
     * Image-loading options kept on the repository: no memory cache, disk cache on, ARGB_8888
     * bitmaps at 4 bytes per pixel. It is internal, so code in this module can read it, including
     * AdPushCallback, which is handed the repository itself.
     */
    internal val imageOptions: DisplayImageOptions = DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888).build()

    /**
     * Returns the DAO's LiveData as it is, with no Resource wrapper and no loading state;
     * getCurrentAds decides which rows count as current.
     */
    fun loadAds(): LiveData<List<AdEntity>> {
        return DaoManager.getInstance().getAdEntityDao().getCurrentAds()
    }

    fun fetchFlag(context: Context): LiveData<Resource<Boolean>> {
        val liveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
        // This is set with setValue, so fetchFlag and the other fetch methods that set loading
        // this way must be called on the main thread. Observers see loading until the callback
        // writes its result.
        liveData.value = Resource.loading<Boolean>()
        EzonHttpApi.checkNeedUploadLog(
            context,
            BooleanResultCallback(liveData)
        )
        return liveData
    }

    /**
     * countryId is 0 when the caller gives none, and it is passed through unchanged.
     */
    fun fetchLastMedals(
        context: Context,
        countryId: Long = 0L
    ): LiveData<Resource<GetLastMedalListResponse>> {
        val liveData: MutableLiveData<Resource<GetLastMedalListResponse>> = MutableLiveData()
        liveData.value = Resource.loading<GetLastMedalListResponse>()
        EzonHttpApi.getLastMedalList(
            context,
            countryId,
            LastMedalListCallback(liveData)
        )
        return liveData
    }

    fun updateLocation(
        context: Context,
        request: UpdateUserLocRequest
    ): LiveData<Resource<UpdateUserLocResponse?>?> {
        val liveData: MutableLiveData<Resource<UpdateUserLocResponse?>?> = MutableLiveData()
        liveData.value = Resource.loading<UpdateUserLocResponse?>()
        // LocationUpdateCallback writes into this same LiveData with setValue, so its result must
        // also arrive on the main thread.
        EzonHttpApi.updateUserLoc(
            context,
            request,
            LocationUpdateCallback<Any?>(liveData)
        )
        return liveData
    }

    fun fetchUserInfo(): LiveData<Resource<GetUserInfoResponse>> {
        val liveData: MutableLiveData<Resource<GetUserInfoResponse>> = MutableLiveData()
        liveData.value = Resource.loading<GetUserInfoResponse>()
        // This goes through UserCacheManager rather than EzonHttpApi and needs no Context; any
        // caching happens inside that manager.
        UserCacheManager.getInstance()
            .fetchUserInfo(UserInfoCallback2(liveData))
        return liveData
    }

    fun fetchHomepageInvitation(context: Context): LiveData<Resource<GetHomepageInvitationInfoResponse>> {
        val liveData: MutableLiveData<Resource<GetHomepageInvitationInfoResponse>> =
            MutableLiveData()
        liveData.value = Resource.loading<GetHomepageInvitationInfoResponse>()
        EzonHttpApi.getHomepageInvitation(context, HomepageInvitationCallback(liveData))
        return liveData
    }

    fun fetchAdPush(context: Context): LiveData<Resource<AdPushResponse>> {
        val liveData: MutableLiveData<Resource<AdPushResponse>> = MutableLiveData()
        liveData.value = Resource.loading<AdPushResponse>()
        // Unlike the other fetch methods, this callback gets the repository as well as the
        // LiveData.
        EzonHttpApi.getAdPush(context, AdPushCallback(this, liveData))
        return liveData
    }

    fun fetchTrainPlanProcess(context: Context): LiveData<Resource<GetUserTrainPlanProcessResponse>> {
        val liveData: MutableLiveData<Resource<GetUserTrainPlanProcessResponse>> = MutableLiveData()
        liveData.value = Resource.loading<GetUserTrainPlanProcessResponse>()
        EzonHttpApi.getTrainPlanProcess(context, TrainPlanProcessCallback(liveData))
        return liveData
    }

    /**
     * The Resource and the response are nullable here to match the LiveData type that
     * UnreadMsgCallback takes.
     */
    fun fetchUnreadMsgExist(context: Context): LiveData<Resource<MsgExistUnreadResponse?>?> {
        val liveData: MutableLiveData<Resource<MsgExistUnreadResponse?>?> = MutableLiveData()
        liveData.value = Resource.loading<MsgExistUnreadResponse?>()
        // On error UnreadMsgCallback keeps the response, so observers can get data together with
        // the error message.
        EzonHttpApi.getUnreadMsgExists(
            context,
            UnreadMsgCallback<Any?>(liveData)
        )
        return liveData
    }
}
