/*
 * Wraps the app's server calls and its image loading behind one object. Each network method builds
 * a request coder from a factory (usually create, sometimes factory.create or getInstance),
 * attaches the caller's ResultCallback with setCallback inside apply, and then calls execute(), so
 * the callback is in place before the request starts. Two methods, updateDeviceListSync and
 * uploadSleepList, call runSync() and awaitResult() instead and hand the value back to the caller.
 * The image helpers build download URLs from getBaseUrl, which reads ApiEndpoints, and pass them
 * to the shared Universal Image Loader instance. The object has no fields of its own; the state it
 * touches lives in ApiEndpoints, ImageLoader and ExecutorManager.
 */
package cn.zalvelio.www.http

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.basecoder.ApiEndpoints
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.ext.Fit829Dial
import cn.zalvelio.www.http.ext.Fit829DialCoder
import cn.zalvelio.www.http.ext.MiniAppInfo
import cn.zalvelio.www.http.ext.MiniAppInfoCoder
import cn.zalvelio.www.http.request.agps.GetAGPSFileInfoCoder
import cn.zalvelio.www.http.request.auth.GetTokenCoder
import cn.zalvelio.www.http.request.bfs.PeriodBfsInfoCoder
import cn.zalvelio.www.http.request.bfs.UpdateTargetWeightCoder
import cn.zalvelio.www.http.request.bfs.UploadBfsInfoCoder
import cn.zalvelio.www.http.request.bfs.DeleteWeightCoder
import cn.zalvelio.www.http.request.bind.BindMobileCoder
import cn.zalvelio.www.http.request.bind.BindPlatformCoder
import cn.zalvelio.www.http.request.bind.ChangePwdCoder
import cn.zalvelio.www.http.request.bind.DeleteAccountCoder
import cn.zalvelio.www.http.request.bind.ExistMobileCoder
import cn.zalvelio.www.http.request.bind.SendMobileCaptchaCoder
import cn.zalvelio.www.http.request.bind.VerifyMobileCaptchaCoder
import cn.zalvelio.www.http.request.course.EZONSpeakListCoder
import cn.zalvelio.www.http.request.course.RecommendEzonSpeakCoder
import cn.zalvelio.www.http.request.device.BindDeviceCoder
import cn.zalvelio.www.http.request.device.BindOldRunnerKitDeviceByUuidCoder
import cn.zalvelio.www.http.request.device.ChooseDeviceDialCoder
import cn.zalvelio.www.http.request.device.DeviceListCoder
import cn.zalvelio.www.http.request.device.DeviceNameUpdateCoder
import cn.zalvelio.www.http.request.device.DeviceSettingsCoder
import cn.zalvelio.www.http.request.device.DeviceTypeListCoder
import cn.zalvelio.www.http.request.device.DeviceUpsettingCoder
import cn.zalvelio.www.http.request.device.GetDeviceDialResourceListCoder
import cn.zalvelio.www.http.request.device.GetOTAFileCoder
import cn.zalvelio.www.http.request.device.UnBindDeviceCoder
import cn.zalvelio.www.http.request.device.UpdateDeviceCustomDialConfigCoder
import cn.zalvelio.www.http.request.ezongroup.CancelGroupApplyCoder
import cn.zalvelio.www.http.request.ezongroup.EzonGroupCreateOrUpdateCoder
import cn.zalvelio.www.http.request.ezongroup.EzonGroupDetailCoder
import cn.zalvelio.www.http.request.ezongroup.EzonGroupMineCoder
import cn.zalvelio.www.http.request.ezongroup.EzonGroupPendingListCoder
import cn.zalvelio.www.http.request.ezongroup.EzonTeamRecommandCoder
import cn.zalvelio.www.http.request.ezongroup.ExitGroupCoder
import cn.zalvelio.www.http.request.ezongroup.ExitTrainingCampCoder
import cn.zalvelio.www.http.request.ezongroup.GetEzonGroupHomePageCoder
import cn.zalvelio.www.http.request.ezongroup.GetTrainingCampDetailCoder
import cn.zalvelio.www.http.request.ezongroup.GetTrainingCampMembersListCoder
import cn.zalvelio.www.http.request.ezongroup.GetTrainingCampSummaryListByTypeIdCoder
import cn.zalvelio.www.http.request.ezongroup.GroupApplyCoder
import cn.zalvelio.www.http.request.ezongroup.GroupMemberStatusCoder
import cn.zalvelio.www.http.request.ezongroup.GroupMembersCoder
import cn.zalvelio.www.http.request.ezongroup.JoinTrainingCampCoder
import cn.zalvelio.www.http.request.ezongroup.LeaderboardCoder
import cn.zalvelio.www.http.request.ezongroup.RemindLeaderToCreateTrainingCampCoder
import cn.zalvelio.www.http.request.ezongroup.SearchGroupCoder
import cn.zalvelio.www.http.request.ezongroup.TrainingCampCreateOrUpdateCoder
import cn.zalvelio.www.http.request.ezongroup.UpdateGroupRoleCoder
import cn.zalvelio.www.http.request.grow.GainGrowthValueCoder
import cn.zalvelio.www.http.request.grow.GrowthValueDetailsCoder
import cn.zalvelio.www.http.request.grow.MyGrowPointCoder
import cn.zalvelio.www.http.request.indicator.DayIndicatorCoder
import cn.zalvelio.www.http.request.indicator.TotalIndicatorCoder
import cn.zalvelio.www.http.request.log.DeviceExceptionLogUploadCoder
import cn.zalvelio.www.http.request.log.ZipLogUploadCoder
import cn.zalvelio.www.http.request.movement.GetAlgorithmVersionCoder
import cn.zalvelio.www.http.request.movement.MovementCompareCoder
import cn.zalvelio.www.http.request.movement.MovementCompoundListCoder
import cn.zalvelio.www.http.request.movement.MovementDataCoder
import cn.zalvelio.www.http.request.movement.MovementDeleteCoder
import cn.zalvelio.www.http.request.movement.MovementListCoder
import cn.zalvelio.www.http.request.movement.MovementVolumeCoder
import cn.zalvelio.www.http.request.movement.UploadMovmentMeteCoder
import cn.zalvelio.www.http.request.notification.MsgExistUnreadCoder
import cn.zalvelio.www.http.request.notification.MsgMarkReadCoder
import cn.zalvelio.www.http.request.notification.MsgNewestListCoder
import cn.zalvelio.www.http.request.question.UserQuestionCoder
import cn.zalvelio.www.http.request.question.UserQuestionListCoder
import cn.zalvelio.www.http.request.question.UserReadedCoder
import cn.zalvelio.www.http.request.race.GetMyInvitationListCoder
import cn.zalvelio.www.http.request.race.GetRunnerMienDetailCoder
import cn.zalvelio.www.http.request.race.GetRunnerMienGpsLocationCoder
import cn.zalvelio.www.http.request.race.GetUserCommentListCoder
import cn.zalvelio.www.http.request.race.MarathonCalendarDatesCoder
import cn.zalvelio.www.http.request.race.MovementGpsCoder
import cn.zalvelio.www.http.request.race.PostThoughtCoder
import cn.zalvelio.www.http.request.race.RaceCalenderDetailCoder
import cn.zalvelio.www.http.request.race.RaceCalenderItemRankCoder
import cn.zalvelio.www.http.request.race.RaceCalenderListCoder
import cn.zalvelio.www.http.request.race.RaceDetailCoder
import cn.zalvelio.www.http.request.race.RaceDetailCreateOrUpdateCoder
import cn.zalvelio.www.http.request.race.RaceListCoder
import cn.zalvelio.www.http.request.race.RaceMemberListCoder
import cn.zalvelio.www.http.request.race.RankingListCoder
import cn.zalvelio.www.http.request.race.RegRaceCoder
import cn.zalvelio.www.http.request.race.RunnerMienListCoder
import cn.zalvelio.www.http.request.race.ThankToThumbUpCoder
import cn.zalvelio.www.http.request.race.ThoughtPraiseListCoder
import cn.zalvelio.www.http.request.race.UpdateRunnerMienCoder
import cn.zalvelio.www.http.request.race.UpdateThumbCoder
import cn.zalvelio.www.http.request.race.UpdateUserCommentCoder
import cn.zalvelio.www.http.request.race.UserCommentCoder
import cn.zalvelio.www.http.request.file.FileDownloadByPathCoder
import cn.zalvelio.www.http.request.file.FileDownloadCoder
import cn.zalvelio.www.http.request.misc.HorseVoicesNameCoder
import cn.zalvelio.www.http.request.misc.SyncLogCoder
import cn.zalvelio.www.http.request.share.GetE7HrCoder
import cn.zalvelio.www.http.request.share.SaveRunningCoder
import cn.zalvelio.www.http.request.share.ShareMedalInfoCoder
import cn.zalvelio.www.http.request.share.ShareSportInfoCoder
import cn.zalvelio.www.http.request.sign.SignMobileCoder
import cn.zalvelio.www.http.request.sign.SignOutCoder
import cn.zalvelio.www.http.request.sign.SignPlatformCoder
import cn.zalvelio.www.http.request.sleep.SleepListCoder
import cn.zalvelio.www.http.request.sleep.UploadSleepListCoder
import cn.zalvelio.www.http.request.track.DownloadOxygenBPListCoder
import cn.zalvelio.www.http.request.track.DownloadPhoneStepListCoder
import cn.zalvelio.www.http.request.track.HrListCoder
import cn.zalvelio.www.http.request.track.StepListCoder
import cn.zalvelio.www.http.request.track.UploadHrListCoder
import cn.zalvelio.www.http.request.track.UploadOxygenBPListCoder
import cn.zalvelio.www.http.request.track.UploadPhoneStepListCoder
import cn.zalvelio.www.http.request.track.UploadStepListCoder
import cn.zalvelio.www.http.request.training.ChallengeStatusCoder
import cn.zalvelio.www.http.request.training.PreTrainingPlanCoder
import cn.zalvelio.www.http.request.training.RecommendTrainingPlanCoder
import cn.zalvelio.www.http.request.training.TrainingMissionListCoder
import cn.zalvelio.www.http.request.training.TrainingPlanHistoryListCoder
import cn.zalvelio.www.http.request.training.TrainingPlanListCoder
import cn.zalvelio.www.http.request.training.TrainingPlanProcessCoder
import cn.zalvelio.www.http.request.training.TrainingPlanSelectCoder
import cn.zalvelio.www.http.request.training.UserPreTrainingPlan
import cn.zalvelio.www.http.request.training.UserTrainingPlanCloseCoder
import cn.zalvelio.www.http.request.training.UserTrainingPlanCurrentCoder
import cn.zalvelio.www.http.request.training.UserTrainingPlanEditCoder
import cn.zalvelio.www.http.request.training.UserTrainingPlanHistoryMissionCoder
import cn.zalvelio.www.http.request.user.ActivitiesCoder
import cn.zalvelio.www.http.request.user.AdPushCoder
import cn.zalvelio.www.http.request.user.CheckNeedUploadLogCoder
import cn.zalvelio.www.http.request.user.FindRunnerInviteCoder
import cn.zalvelio.www.http.request.user.GetRecoveryTimeCoder
import cn.zalvelio.www.http.request.user.GetRunningDistanceCoder
import cn.zalvelio.www.http.request.user.LastMedalListCoder
import cn.zalvelio.www.http.request.user.MedalListCoder
import cn.zalvelio.www.http.request.user.UpdateLocCoder
import cn.zalvelio.www.http.request.user.UpdateUserCoder
import cn.zalvelio.www.http.request.user.UpdateUserSettingCoder
import cn.zalvelio.www.http.request.user.UpushDeviceTokenCoder
import cn.zalvelio.www.http.request.user.UploadUserPhotoCoder
import cn.zalvelio.www.http.request.user.UserBestPerformanceCoder
import cn.zalvelio.www.http.request.user.UserGetCoder
import cn.zalvelio.www.http.request.user.UserInfoByIdCoder
import cn.zalvelio.www.http.request.vip.FreeVipCoder
import cn.zalvelio.www.http.request.vip.GoodsCoder
import cn.zalvelio.www.http.request.vip.PayCheckCoder
import cn.zalvelio.www.http.request.invitation.InvitationInfoCoder
import com.zalvelio.protocbuf.entity.Activities
import com.zalvelio.protocbuf.entity.AgpsLocalSync
import com.zalvelio.protocbuf.entity.Bfs
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.Comment
import com.zalvelio.protocbuf.entity.Common
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.protocbuf.entity.EzonSpeak
import com.zalvelio.protocbuf.entity.Ezonhr
import com.zalvelio.protocbuf.entity.FromRunning
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Pay
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.zalvelio.protocbuf.entity.StepHr
import com.zalvelio.protocbuf.entity.SyncLogOuterClass
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.protocbuf.entity.UserPointOuterClass
import com.zalvelio.protocbuf.entity.Version
import com.zalvelio.protocbuf.entity.WechatShare
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.cyrorio.lib.base.R
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import java.io.File

object EzonHttpApi {
    /** The API object itself, for callers that reach it as EzonHttpApi.instance. */
    @JvmStatic
    val instance: EzonHttpApi
        get() = this

    //-----------------------------user----------------------------------------
    /**
     * 手机号登录
     */
    @JvmStatic
    fun signInMobile(context: Context, setting: Sign.SignInMobileRequest, callback: ResultCallback<User.GetUserInfoResponse>) {
        // The caller's protobuf request goes to the coder unchanged. signInPlatform, bindMobile,
        // bindPlatform and getUserInfo expect the same GetUserInfoResponse, so one handler can
        // serve all of these sign-in paths.
        SignMobileCoder.create(context, setting).apply {
            // setCallback runs inside apply on the new coder, before execute() is reached. The
            // method returns Unit, so the server's answer reaches the caller only through this
            // callback.
            setCallback(callback)
        }.execute()
    }
    /**
     * 第三方平台登录
     */
    @JvmStatic
    fun signInPlatform(context: Context, setting: Sign.SignInPlatformRequest, callback: ResultCallback<User.GetUserInfoResponse>) {
        // The same shape as signInMobile, with a SignInPlatformRequest in place of the mobile
        // request. Both feed a GetUserInfoResponse callback.
        SignPlatformCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 退出登录
     */
    @JvmStatic
    fun signOut(context: Context, callback: ResultCallback<Sign.SignOutResponse>) {
        // Only the Context is passed, so nothing from the caller identifies the session being
        // signed out. Any such data comes from inside SignOutCoder.
        SignOutCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新用户信息
     */
    @JvmStatic
    fun updateUserInfo(context: Context, settings: User.UpdateUserInfoRequest, callback: ResultCallback<User.UpdateUserInfoResponse>) {
        // The UpdateUserInfoRequest is built by the caller and forwarded as is. No field is
        // checked or filled here.
        UpdateUserCoder.create(context, settings).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传用户地址信息
     */
    @JvmStatic
    fun updateUserLoc(context: Context, settings: User.UpdateUserLocRequest, callback: ResultCallback<User.UpdateUserLocResponse>) {
        // Sends the caller's location request to UpdateLocCoder. The typed callback receives an
        // UpdateUserLocResponse.
        UpdateLocCoder.create(context, settings).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新用户设置
     */
    @JvmStatic
    fun updateUserSettings(context: Context, settings: User.UpdateUserSettingsRequest, callback: ResultCallback<User.UpdateUserSettingsResponse>) {
        // Settings changes go to their own coder, apart from the profile fields that
        // updateUserInfo sends.
        UpdateUserSettingCoder.create(context, settings).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传用户头像
     */
    @JvmStatic
    fun uploadUserIcon(context: Context, settings: User.UploadUserIconRequest, callback: ResultCallback<User.UploadUserIconResponse>) {
        // The upload request, including whatever image data the caller put in it, is handed to
        // UploadUserPhotoCoder without changes.
        UploadUserPhotoCoder.create(context, settings).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取用户最佳成绩
     */
    @JvmStatic
    fun getUserBestPerformance(context: Context, request: User.UserBestPerformanceRequest, callback: ResultCallback<User.UserBestPerformanceResponse>) {
        // The request object is passed through unchanged, so any filtering it carries is set by
        // the caller.
        UserBestPerformanceCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传设备token
     */
    @JvmStatic
    fun registerDeviceToken(context: Context, deviceToken: String, callback: ResultCallback<Boolean>) {
        // The push token is a plain String, not a protobuf message. The callback gets only a
        // Boolean, not a server response object.
        UpushDeviceTokenCoder.create(context, deviceToken).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传设备异常日志
     */
    @JvmStatic
    fun uploadDeviceExceptionLog(context: Context, path: File, callback: ResultCallback<Boolean>) {
        // The File is handed to the coder as is. Nothing here checks that it exists or is
        // readable.
        DeviceExceptionLogUploadCoder.create(context, path).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 绑定设备
     */
    @JvmStatic
    fun bindDevice(context: Context, deviceUUID: String, typeId: Int, callback: ResultCallback<Device.DeviceBindResponse>) {
        // Arguments go to BindDeviceCoder in the order UUID, then type id. typeId is an Int, while
        // unbindDevice later takes a Long record id rather than the UUID.
        BindDeviceCoder.create(context, deviceUUID, typeId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取小程序信息
     */
    @JvmStatic
    fun getMiniAppInfo(context: Context, appType: String, callback: ResultCallback<MiniAppInfo>) {
        // appType is a free-form String that selects which mini-app's info is fetched. The
        // callback receives a MiniAppInfo from the ext package, not a protobuf type.
        MiniAppInfoCoder.create(context, appType).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取表盘列表
     */
    @JvmStatic
    fun getFit829Dials(context: Context, hardwareInfo: String, lcd: String, toolVersion: String, callback: ResultCallback<List<Fit829Dial>>) {
        // The three strings are passed in the order hardwareInfo, lcd, toolVersion. Swapping two
        // of them at a call site still compiles, because all three are String. The result is a
        // plain Kotlin List of Fit829Dial.
        Fit829DialCoder.create(context, hardwareInfo, lcd, toolVersion).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     *下载任意地址的文件
     */
    @JvmStatic
    fun downloadFile(context: Context, downloadUrl: String, savePath: String, callback: ResultCallback<String>) {
        // Uses FileDownloadByPathCoder, the same coder as downloadFileByPath, not
        // FileDownloadCoder. For the same arguments the two methods send identical requests.
        // downloadResource is the one that goes through FileDownloadCoder.
        FileDownloadByPathCoder.create(context, downloadUrl, savePath).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 下载文件
     */
    @JvmStatic
    fun downloadResource(context: Context, downloadUrl: String, savePath: String, callback: ResultCallback<String>) {
        // This is the only download method that goes through FileDownloadCoder. The callback's
        // String result type matches downloadFile and downloadFileByPath.
        FileDownloadCoder.create(context, downloadUrl, savePath).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 按路径下载文件
     */
    @JvmStatic
    fun downloadFileByPath(context: Context, path: String, savePath: String, callback: ResultCallback<String>) {
        // The first argument is named path here and downloadUrl in downloadFile. Both reach
        // FileDownloadByPathCoder.create in the same position.
        FileDownloadByPathCoder.create(context, path, savePath).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取BFS数据列表
     */
    @JvmStatic
    fun getBfsInfoList(context: Context, uuid: String, startTime: String, endTime: String, callback: ResultCallback<List<Bfs.BfsInfo>>?) {
        // startTime and endTime are Strings, so their format is whatever PeriodBfsInfoCoder
        // expects. The callback type is nullable, and a null is passed straight on to setCallback.
        PeriodBfsInfoCoder.create(context, uuid, startTime, endTime).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传BFS数据列表
     */
    @JvmStatic
    fun uploadWeightData(context: Context, deviceEntity: DeviceEntity, weightEntitys: List<WeightEntity>, callback: ResultCallback<List<Bfs.BfsUploadResp>>?) {
        // Takes local database entities (DeviceEntity, WeightEntity) rather than protobuf
        // messages. The results come back as one BfsUploadResp per item in a List.
        UploadBfsInfoCoder.create(context, deviceEntity, weightEntitys).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新目标体重
     */
    @JvmStatic
    fun updateWeight(context: Context, targetWeight: Float, callback: ResultCallback<Boolean>?) {
        // The target weight is a Float with no range check here. A null callback is allowed and is
        // passed through to setCallback.
        UpdateTargetWeightCoder.create(context, targetWeight).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传设备列表
     */
    @JvmStatic
    fun setDeviceList(context: Context, deviceList: List<Device.EzRunDeviceInfo>, callback: ResultCallback<Boolean>?) {
        // The same coder as updateDeviceListSync, but started with execute(). The result goes to
        // the optional callback instead of being returned.
        BindOldRunnerKitDeviceByUuidCoder.create(context, deviceList).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 同步上传设备列表
     */
    @JvmStatic
    fun updateDeviceListSync(context: Context, deviceList: List<Device.EzRunDeviceInfo>, callback: ResultCallback<Boolean>? = null): Boolean? {
        // The callback defaults to null, so callers can rely on the return value alone.
        val request = BindOldRunnerKitDeviceByUuidCoder.create(context, deviceList)
            .apply {
                // The callback is still attached even though the result is also returned. A caller
                // that passes one gets both.
                setCallback(callback)
            }
        // runSync() replaces execute(), which is what lets this method return the outcome to its
        // caller.
        val result = request.runSync()
        // awaitResult's value is returned directly as Boolean?. Callers must handle null as well
        // as true and false.
        return result.awaitResult()
    }
    /**
     * 获取首页邀约信息
     */
    @JvmStatic
    fun getHomepageInvitation(context: Context, callback: ResultCallback<Invitation.GetHomepageInvitationInfoResponse>?) {
        // The homepage invitation comes from FindRunnerInviteCoder, which needs only the Context.
        // The callback may be null.
        FindRunnerInviteCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取聊天室邀约信息
     */
    @JvmStatic
    fun getChatRoomInvitationInfo(context: Context, chatRoomId: Long, callback: ResultCallback<Invitation.GetChatRoomInvitationInfoResponse>) {
        // chatRoomId is a Long and is the only request parameter besides the Context.
        InvitationInfoCoder.create(context, chatRoomId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 删除体重数据
     */
    @JvmStatic
    fun uploadWeightList(
        context: Context,
        weightEntitys: List<WeightEntity>,
        callback: ResultCallback<List<Bfs.BfsUploadResp>>?
    ) {
        // The list goes to DeleteWeightCoder with no DeviceEntity, unlike uploadWeightData. The
        // callback shares uploadWeightData's List<BfsUploadResp> type.
        DeleteWeightCoder.create(context, weightEntitys).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 解绑设备
     */
    @JvmStatic
    fun unbindDevice(context: Context, deviceRecordId: Long, callback: ResultCallback<Device.DeviceUnBindResponse>) {
        // Unbinding uses the Long record id of the binding, not the device UUID that bindDevice
        // takes.
        UnBindDeviceCoder.create(context, deviceRecordId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取设备类型列表
     */
    @JvmStatic
    fun getDeviceTypeList(context: Context, callback: ResultCallback<Device.GetDeviceTypeListResponse>) {
        // Takes no arguments beyond the Context. The full type list arrives in
        // GetDeviceTypeListResponse.
        DeviceTypeListCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取设备列表
     */
    @JvmStatic
    fun getDeviceList(context: Context, callback: ResultCallback<Device.GetDeviceListResponse>) {
        // Lists the devices through DeviceListCoder. This is a separate call from
        // getDeviceTypeList.
        DeviceListCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取设备设置
     */
    @JvmStatic
    fun getDeviceSettings(context: Context, deviceId: Long, callback: ResultCallback<Device.GetDeviceSettingResponse>) {
        // deviceId is a Long and selects which device's settings are fetched.
        DeviceSettingsCoder.create(context, deviceId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新设备的realName
     */
    @JvmStatic
    fun updateRealName(context: Context, deviceId: Long, realName: String, callback: ResultCallback<Boolean>?) {
        // Sends deviceId and realName through ChooseDeviceDialCoder. The callback receives a
        // Boolean and may be null.
        ChooseDeviceDialCoder.create(context, deviceId, realName).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取设备表盘资源列表
     */
    @JvmStatic
    fun getDeviceDialResources(context: Context, deviceVersion: DeviceVersionInfo, callback: ResultCallback<Device.GetDeviceDialResourceListResponse>?) {
        // Takes the whole DeviceVersionInfo object rather than separate fields. What is read from
        // it is up to GetDeviceDialResourceListCoder.
        GetDeviceDialResourceListCoder.create(context, deviceVersion).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 修改设备名称
     */
    @JvmStatic
    fun updateDeviceName(context: Context, deviceId: Long, device_name: String, callback: ResultCallback<Device.UpdateEzonDeviceNameResponse>) {
        // device_name is forwarded unchanged. Unlike updateRealName, the callback receives a
        // protobuf UpdateEzonDeviceNameResponse.
        DeviceNameUpdateCoder.create(context, deviceId, device_name).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 修改设备设置
     */
    @JvmStatic
    fun updateDeviceSetting(context: Context, settingCell: Device.SettingCell, deviceId: Long, localSync: Boolean, callback: ResultCallback<Device.UpDeviceSettingResponse>) {
        // The coder receives settingCell, deviceId, localSync in the same order as this method's
        // parameters.
        DeviceUpsettingCoder.create(context, settingCell, deviceId, localSync).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新设备的自定义表盘配置
     */
    @JvmStatic
    fun updateDeviceDialConfig(context: Context, request: Device.UpdateDeviceCustomDialConfigRequest, callback: ResultCallback<Device.UpdateDeviceCustomDialConfigResponse>?) {
        // The caller builds the full custom dial configuration request. The callback may be null.
        UpdateDeviceCustomDialConfigCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取OTA升级文件
     */
    @JvmStatic
    fun getOtaFile(context: Context, savePath: String, deviceTypeId: Int, callback: ResultCallback<String>) {
        // savePath comes before deviceTypeId in this signature, but the coder receives the type id
        // first, converted with toString(), then savePath. For example, deviceTypeId 42 and
        // savePath "/x" become create(context, "42", "/x").
        GetOTAFileCoder.create(context, deviceTypeId.toString(), savePath).apply {
            setCallback(callback)
        }.execute()
    }


    //-----------------------------learn----------------------------------------
    /**
     * 获取恢复时间
     */
    @JvmStatic
    fun getRecoveryTime(context: Context, callback: ResultCallback<Movement.beforeRunPowerResponse>) {
        // The recovery time arrives as Movement.beforeRunPowerResponse, a type from the movement
        // messages.
        GetRecoveryTimeCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取睡眠数据列表
     */
    @JvmStatic
    fun getSleepList(context: Context, updateTime: Long, pageSize: Int, callback: ResultCallback<SleepOuterClass.SleepListResponse>?) {
        // updateTime and pageSize go to SleepListCoder together. The callback type is nullable.
        SleepListCoder.create(context, updateTime, pageSize).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取课程列表
     */
    @JvmStatic
    fun getEzonSpeakList(context: Context, callback: ResultCallback<EzonSpeak.EzonSpeakListResponse>) {
        // The course list needs only the Context.
        EZONSpeakListCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取推荐的课程
     */
    @JvmStatic
    fun getRecommendSpeak(context: Context, movementId: Long, callback: ResultCallback<EzonSpeak.RecommendEzonSpeakResponse>) {
        // The recommended course is chosen by the Long movementId.
        RecommendEzonSpeakCoder.create(context, movementId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 同步上传睡眠数据列表
     */
    @JvmStatic
    fun uploadSleepList(context: Context, request: SleepOuterClass.SleepUploadRequest): SleepOuterClass.SleepUploadResponse? {
        // Inside this initializer, request still refers to the parameter, because the local val of
        // the same name is not declared until the line ends. The local then holds runSync()'s
        // return value, not the request.
        val request = UploadSleepListCoder.create(context, request).runSync()
        // No callback is attached in this method. The as cast throws ClassCastException if
        // awaitResult returns a non-null value of another type; a null passes through.
        return request.awaitResult() as SleepOuterClass.SleepUploadResponse?
    }

    /**
     * 获取Hr每日数据列表
     */
    @JvmStatic
    fun getHrDayList(context: Context, updateTime: Long, callback: ResultCallback<StepHr.HRDayListResponse>) {
        // Heart-rate day data is requested from updateTime onward, judging by the Long updateTime
        // argument that the step and blood-oxygen calls also take.
        HrListCoder.create(context, updateTime).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取血氧血压每日数据列表
     */
    @JvmStatic
    fun getOxygenBPDayList(context: Context, updateTime: Long, callback: ResultCallback<StepHr.GetOxygenBloodPressureDayListResponse>) {
        // Follows the same updateTime pattern as getHrDayList, with its own coder and response
        // type.
        DownloadOxygenBPListCoder.create(context, updateTime).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取算法版本
     */
    @JvmStatic
    fun getAlgorithmVersion(context: Context, callback: ResultCallback<Version.VersionResponse>) {
        // Only the Context is sent. The version comes back in Version.VersionResponse.
        GetAlgorithmVersionCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动日统计数据列表
     */
    @JvmStatic
    fun getIndicatorOfDay(context: Context, updateTime: Long, callback: ResultCallback<Movement.IndicatorOfDayResponse>) {
        // A single Long updateTime is the only request parameter.
        DayIndicatorCoder.create(context, updateTime).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动总数统计数据列表
     */
    @JvmStatic
    fun getTotalIndicator(context: Context, callback: ResultCallback<Movement.UserTotalIndicatorResponse>) {
        // Unlike getIndicatorOfDay, no time is passed.
        TotalIndicatorCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动对比数据
     */
    @JvmStatic
    fun getMovementCompare(context: Context, callback: ResultCallback<Movement.MovementCompareResponse>) {
        // Takes no parameters beyond the Context.
        MovementCompareCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传运动信息
     */
    @JvmStatic
    fun uploadMovementMeta(context: Context, setting: Movement.UploadMetaAppRunRequest, callback: ResultCallback<Movement.UploadMetaAppRunResponse>) {
        // The coder name is spelled UploadMovmentMeteCoder, and that spelling must be kept when
        // referring to it.
        UploadMovmentMeteCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动列表
     */
    @JvmStatic
    fun getMovementList(context: Context, setting: Movement.MovementListRequest, callback: ResultCallback<Movement.MovementListResponse>) {
        // The request object is passed through unchanged.
        MovementListCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动量
     */
    @JvmStatic
    fun getMovementVolume(context: Context, setting: Movement.MovementVolumeRequest, callback: ResultCallback<Movement.MovementVolumeResponse>) {
        // The request object is forwarded unchanged.
        MovementVolumeCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 删除运动数据
     */
    @JvmStatic
    fun deleteMovement(context: Context, setting: Movement.MovementDeleteRequest, callback: ResultCallback<Movement.MovementDeleteResponse>) {
        // Which movements are deleted is defined entirely by the caller's MovementDeleteRequest.
        MovementDeleteCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取单个运动数据列表
     */
    @JvmStatic
    fun getMovementData(context: Context, setting: Movement.MovementDataRequest, callback: ResultCallback<Movement.MovementDataResponse>) {
        // The MovementDataRequest is passed through unchanged.
        MovementDataCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动详情的复合运动列表
     */
    @JvmStatic
    fun getCompoundMovementList(context: Context, setting: Movement.GetCompoundMovementListRequest, callback: ResultCallback<Movement.GetCompoundMovementListResponse>) {
        // The request object goes to MovementCompoundListCoder without changes.
        MovementCompoundListCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动轨迹
     */
    fun getMovementGps(context: Context, raceCalenderId: Long, raceCalenderItemId: Long, movementId: Long, userRankIndex: Int, callback: ResultCallback<Race.GetMovementGpsResponse>) {
        // Not @JvmStatic, and built through MovementGpsCoder.factory rather than create. The five
        // ids go in declaration order, with userRankIndex as an Int.
        MovementGpsCoder.factory.create(context, raceCalenderId, raceCalenderItemId, movementId, userRankIndex).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取运动分享信息
     */
    @JvmStatic
    fun shareSportInfo(context: Context, movementId: Long, callback: ResultCallback<WechatShare.WechatShareResponse>) {
        // The share info is looked up by movementId. The response is a WechatShare type.
        ShareSportInfoCoder.create(context, movementId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取步频数据列表
     */
    @JvmStatic
    fun getStepList(context: Context, updateTime: Long, callback: ResultCallback<StepHr.StepDayListResponse>) {
        // Step day data is requested with a single updateTime.
        StepListCoder.create(context, updateTime).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取手机步数数据列表
     */
    @JvmStatic
    fun getPhoneStepList(context: Context, callback: ResultCallback<StepHr.PhoneStepDayListResponse>) {
        // Unlike getStepList, no updateTime is passed.
        DownloadPhoneStepListCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传Hr数据列表
     */
    @JvmStatic
    fun uploadHrList(context: Context, setting: TrackStepHr.TrackHrRequest, callback: ResultCallback<TrackStepHr.TrackHrsResponse>) {
        // Forwards the caller's TrackHrRequest. The response is TrackHrsResponse, with a plural
        // name.
        UploadHrListCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传Step数据列表
     */
    @JvmStatic
    fun uploadStepList(context: Context, setting: TrackStepHr.TrackStepsRequest, callback: ResultCallback<TrackStepHr.TrackStepsResponse>) {
        // Forwards the TrackStepsRequest unchanged.
        UploadStepListCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传血氧血压数据列表
     */
    @JvmStatic
    fun uploadOxygenBPList(context: Context, setting: TrackStepHr.UploadOxygenBloodPressureDataListRequest, callback: ResultCallback<TrackStepHr.UploadOxygenBloodPressureDataListResponse>) {
        // The blood-oxygen and blood-pressure upload request is passed through unchanged.
        UploadOxygenBPListCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传日志压缩文件
     */
    @JvmStatic
    fun uploadZipLog(context: Context, path: File, callback: ResultCallback<Boolean>) {
        // Same shape as uploadDeviceExceptionLog, but through ZipLogUploadCoder. The File is
        // passed without checks.
        ZipLogUploadCoder.create(context, path).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 检查是否需要上传日志
     */
    @JvmStatic
    fun checkNeedUploadLog(context: Context, callback: ResultCallback<Boolean>) {
        // The Boolean result tells the caller whether to follow up with uploadZipLog.
        CheckNeedUploadLogCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 保存跑步数据
     */
    @JvmStatic
    fun uploadShareRun(context: Context, request: FromRunning.FromRunningRequest, callback: ResultCallback<FromRunning.FromRunningResponse>) {
        // Despite the method name, this goes through SaveRunningCoder with a FromRunningRequest.
        SaveRunningCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 手机上传步数数据列表
     */
    @JvmStatic
    fun uploadPhoneStepList(context: Context, request: TrackStepHr.TrackUploadStepRequest, callback: ResultCallback<Boolean>) {
        // The callback receives only a Boolean, unlike uploadStepList, which returns a response
        // message.
        UploadPhoneStepListCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取E7心率数据
     */
    @JvmStatic
    fun getE7Hr(context: Context, callback: ResultCallback<Ezonhr.EzonHrResponse>) {
        // The response type Ezonhr.EzonHrResponse comes from the share package's coder.
        GetE7HrCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    //-----------------------------group----------------------------------------
    /**
     * 新增编辑团队
     */
    @JvmStatic
    fun createOrUpdateEzonGroup(context: Context, model: EzonGroup.EzonGroupHomePageModel, callback: ResultCallback<EzonGroup.EzonGroupCreateOrUpdateResponse>) {
        // The same call handles both create and update. The caller's EzonGroupHomePageModel is the
        // whole payload.
        EzonGroupCreateOrUpdateCoder.create(context, model).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 新增编辑赛事
     */
    @JvmStatic
    fun createOrUpdateRace(context: Context, raceInfo: Race.RaceInfo, callback: ResultCallback<Race.RaceDetailCreateOrUpdateResponse>) {
        // Built through RaceDetailCoder-style factory.create. The RaceInfo object is the full
        // payload.
        RaceDetailCreateOrUpdateCoder.factory.create(context, raceInfo).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取赛事详情
     */
    @JvmStatic
    fun getRaceDetail(context: Context, raceId: Long, callback: ResultCallback<Race.RaceDetailResponse>) {
        // raceId is a Long here, but regRace and getRankingList take an Int.
        RaceDetailCoder.factory.create(context, raceId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 报名
     */
    fun regRace(context: Context, raceId: Int, callback: ResultCallback<Race.RegRaceResponse>) {
        // Not @JvmStatic. raceId is an Int.
        RegRaceCoder.create(context, raceId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取赛事报名成员列表
     */
    fun getRegRaceMemberList(context: Context, raceId: Long, callback: ResultCallback<Race.GetRegRaceMemberListResponse>) {
        // raceId is a Long, while regRace takes an Int.
        RaceMemberListCoder.create(context, raceId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取排行榜
     */
    fun getRankingList(context: Context, raceId: Int, callback: ResultCallback<Race.RankingListResponse>) {
        // raceId is an Int, as in regRace.
        RankingListCoder.create(context, raceId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取我的所有邀约
     */
    @JvmStatic
    fun getMyInvitationList(context: Context, request: Invitation.GetMyInvitationListRequest, callback: ResultCallback<Invitation.GetMyInvitationListResponse>) {
        // The caller supplies the full GetMyInvitationListRequest.
        GetMyInvitationListCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取赛事日历列表(不同月份)
     */
    fun getRaceCalendarInfo(context: Context, yearMonth: String, callback: ResultCallback<List<Race.RaceCalenderInfo>>) {
        // yearMonth is a String passed unchanged. The callback receives a plain List of
        // RaceCalenderInfo.
        RaceCalenderListCoder.factory.create(context, yearMonth).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取报名赛事列表
     */
    fun getRaceList(context: Context, groupId: Long, usageScenarios: Race.EzonUsageScenarios, callback: ResultCallback<Race.RaceListResponse>) {
        // groupId and the usage scenario enum go to the factory in that order.
        RaceListCoder.factory.create(context, groupId, usageScenarios).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 新增编辑训练营
     */
    @JvmStatic
    fun createOrUpdateTrainingCamp(context: Context, request: TrainingCamp.TrainingCampCreateOrUpdateRequest, callback: ResultCallback<TrainingCamp.TrainingCampCreateOrUpdateResponse>?) {
        // One request type covers both create and update. The callback may be null.
        TrainingCampCreateOrUpdateCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取推荐的团队列表
     */
    @JvmStatic
    fun getRecommendEzonGroup(context: Context, callback: ResultCallback<EzonGroup.GetRecommendEzonGroupResponse>) {
        // Takes no parameters beyond the Context.
        EzonTeamRecommandCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取我的团队
     */
    @JvmStatic
    fun getMyEzonGroups(context: Context, callback: ResultCallback<EzonGroup.EzonGroupMineResponse>) {
        // Lists the caller's own groups. Only the Context is passed.
        EzonGroupMineCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取团队详情
     */
    @JvmStatic
    fun getEzonGroupDetail(context: Context, groupId: Long, callback: ResultCallback<EzonGroup.EzonGroupDetailResponse>) {
        // The group is selected by its Long groupId.
        EzonGroupDetailCoder.create(context, groupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 退出团队
     */
    @JvmStatic
    fun exitEzonGroup(context: Context, userGroupId: Long, callback: ResultCallback<EzonGroup.EzonGroupExitResponse>) {
        // Takes the membership id userGroupId, not the groupId.
        ExitGroupCoder.create(context, userGroupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取某个分类列表下的所有训练营详情
     */
    @JvmStatic
    fun getTrainingCampSummaryList(context: Context, groupId: Long, callback: ResultCallback<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>?) {
        // The fixed category string "ezon_group" is the only difference from
        // getTrainingPlanSummaryList. Both share the same coder and response type.
        GetTrainingCampSummaryListByTypeIdCoder.create(context, "ezon_group", groupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新团队成员状态
     */
    @JvmStatic
    fun updateGroupMemberStatus(context: Context, groupId: Long, list: List<EzonGroup.EzonGroupMemberStatusModel>, callback: ResultCallback<EzonGroup.EzonGroupMemberStatusResponse>) {
        // The status changes go as a list together with the groupId.
        GroupMemberStatusCoder.create(context, groupId, list).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * Same coder and response as getTrainingCampSummaryList, but with the category string
     * "training_plan".
     */
    @JvmStatic
    fun getTrainingPlanSummaryList(context: Context, groupId: Long, callback: ResultCallback<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>?) {
        GetTrainingCampSummaryListByTypeIdCoder.create(context, "training_plan", groupId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 提醒负责人创建训练营
     */
    @JvmStatic
    fun joinEzonGroupMember(context: Context, groupId: Long, userId: Long, callback: ResultCallback<Boolean>?) {
        // Despite the method name, this sends groupId and userId through
        // RemindLeaderToCreateTrainingCampCoder. The callback receives a Boolean.
        RemindLeaderToCreateTrainingCampCoder.create(context, groupId, userId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取团队榜单
     */
    @JvmStatic
    fun getLeaderboard(context: Context, request: EzonGroup.LeaderboardRequest, callback: ResultCallback<EzonGroup.LeaderboardResponse>) {
        // The leaderboard request is passed through unchanged.
        LeaderboardCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 申请加入团队
     */
    @JvmStatic
    fun applyEzonGroup(context: Context, groupId: Long, callback: ResultCallback<EzonGroup.EzonGroupApplyResponse>) {
        // The application is identified only by groupId.
        GroupApplyCoder.create(context, groupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取待审核的成员列表
     */
    @JvmStatic
    fun getEzonGroupPendingList(context: Context, groupId: Long, callback: ResultCallback<EzonGroup.EzonGroupPendingListResponse>) {
        // The pending list is fetched for one groupId.
        EzonGroupPendingListCoder.create(context, groupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 加入训练营
     */
    @JvmStatic
    fun joinTrainingCamp(context: Context, trainingCampId: Long, callback: ResultCallback<TrainingCamp.JoinTrainingCampResponse>?) {
        // The camp is identified by trainingCampId. The callback may be null.
        JoinTrainingCampCoder.create(context, trainingCampId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 退出训练营
     */
    @JvmStatic
    fun exitTrainingCamp(context: Context, trainingCampId: Long, callback: ResultCallback<TrainingCamp.ExitTrainingCampResponse>?) {
        // Mirrors joinTrainingCamp with ExitTrainingCampCoder.
        ExitTrainingCampCoder.create(context, trainingCampId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取队员的审核和列表
     */
    @JvmStatic
    fun getEzonGroupMembers(context: Context, groupId: Long, callback: ResultCallback<EzonGroup.EzonGroupMembersListResponse>) {
        // Fetches the members for one groupId.
        GroupMembersCoder.create(context, groupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取训练营详细信息
     */
    @JvmStatic
    fun getTrainingCampDetail(context: Context, trainingCampId: Long, callback: ResultCallback<TrainingCamp.GetTrainingCampDetailResponse>?) {
        // Takes the same trainingCampId as the join and exit calls.
        GetTrainingCampDetailCoder.create(context, trainingCampId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取当前训练计划
     */
    fun getCurrentTrainingPlan(context: Context, callback: ResultCallback<Trainingplan.UserTrainingPlanCurrentResponse>) {
        // Not @JvmStatic. Needs only the Context.
        UserTrainingPlanCurrentCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 关闭训练计划
     */
    fun closeTrainingPlan(context: Context, trainingPlanId: Long, callback: ResultCallback<Trainingplan.UserTrainingPlanCloseResponse>) {
        // The plan to close is selected by a Long trainingPlanId.
        UserTrainingPlanCloseCoder.create(context, trainingPlanId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取历史训练列表
     */
    fun getHistoryMission(context: Context, trainingPlanId: Long, callback: ResultCallback<Trainingplan.UserTrainingPlanMissionResponse>) {
        // Takes a Long trainingPlanId, while getTrainingMissionList takes an Int.
        UserTrainingPlanHistoryMissionCoder.create(context, trainingPlanId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取用户训练进度
     */
    fun getTrainPlanProcess(context: Context, callback: ResultCallback<Trainingplan.GetUserTrainPlanProcessResponse>) {
        // Needs only the Context.
        TrainingPlanProcessCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取训练营队员列表
     */
    @JvmStatic
    fun getTrainingCampMembers(context: Context, trainingCampId: Long, callback: ResultCallback<TrainingCamp.GetTrainingCampMembersListResponse>?) {
        // The member list is fetched for one trainingCampId. The callback may be null.
        GetTrainingCampMembersListCoder.create(context, trainingCampId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 设置团队负责人和管理员
     */
    @JvmStatic
    fun setEzonGroupState(context: Context, userGroupId: Long, callback: ResultCallback<Boolean>) {
        // Only userGroupId is sent. The role to set is not a parameter here.
        UpdateGroupRoleCoder.create(context, userGroupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 搜索团队
     */
    @JvmStatic
    fun searchEzonGroup(context: Context, text: String, callback: ResultCallback<EzonGroup.SearchEzonGroupResponse>) {
        // The search text is forwarded unchanged.
        SearchGroupCoder.create(context, text).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 撤销申请加入团队
     */
    @JvmStatic
    fun cancelEzonGroupApply(context: Context, userGroupId: Long, callback: ResultCallback<EzonGroup.EzonGroupCancelApplyResponse>) {
        // The application is identified by userGroupId, as in exitEzonGroup.
        CancelGroupApplyCoder.create(context, userGroupId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取团队Home页
     */
    @JvmStatic
    fun getEzonGroupHomePage(context: Context, groupId: Long, callback: ResultCallback<EzonGroup.GetEzonGroupHomePageResponse>) {
        // The home page is fetched for one groupId.
        GetEzonGroupHomePageCoder.create(context, groupId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取预训练计划
     */
    fun getPreTrainingPlan(context: Context, list: List<Boolean>?, callback: ResultCallback<Trainingplan.PreTPResponse>) {
        // The list parameter is a nullable List<Boolean> and is passed through as is, null
        // included.
        PreTrainingPlanCoder.create(context, list).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取历史训练计划列表
     */
    fun getUserTrainingPlanHistory(context: Context, callback: ResultCallback<Trainingplan.UserTrainingPlanResponse>) {
        // Takes no parameters beyond the Context.
        TrainingPlanHistoryListCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取用户的token
     */
    @JvmStatic
    fun getToken(context: Context, callback: ResultCallback<String>) {
        // The coder comes from getInstance(context) rather than create. The callback receives the
        // token as a String.
        GetTokenCoder.getInstance(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 上传同步日志
     */
    fun syncLog(context: Context, syncLogList: List<SyncLogOuterClass.SyncLog>, callback: ResultCallback<SyncLogOuterClass.SyncLogResponse>) {
        // The sync log entries go as a list.
        SyncLogCoder.create(context, syncLogList).apply {
            setCallback(callback)
        }.execute()
    }
    //-----------------------------trainplan----------------------------------------
    /**
     * 获取推荐的训练计划
     */
    fun getRecommendTrainingPlan(context: Context, callback: ResultCallback<Trainingplan.GetRecommendTrainPlanResponse>) {
        // Needs only the Context.
        RecommendTrainingPlanCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取所有训练计划列表信息
     */
    fun getTrainingPlanList(context: Context, distanceTagType: Trainingplan.DistanceTagType, callback: ResultCallback<Trainingplan.TrainingPlanListResponse>) {
        // The plans are filtered by a DistanceTagType enum value.
        TrainingPlanListCoder.create(context, distanceTagType).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 选择训练计划
     */
    fun selectTrainingPlan(context: Context, trainingPlanId: Int, startDate: Trainingplan.TrainingPlanStartDate, confirm: Boolean, callback: ResultCallback<Trainingplan.UserTrainingPlanSelectResponse>) {
        // trainingPlanId (Int), startDate and confirm go to the coder in declaration order.
        TrainingPlanSelectCoder.create(context, trainingPlanId, startDate, confirm).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 更新挑战状态
     */
    fun updateChallengeStatus(context: Context, challengeStatus: Trainingplan.ChallengeStatus, callback: ResultCallback<Boolean>) {
        // The ChallengeStatus value is passed through unchanged. The callback receives a Boolean.
        ChallengeStatusCoder.create(context, challengeStatus).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取训练任务列表
     */
    fun getTrainingMissionList(context: Context, trainingPlanId: Int, callback: ResultCallback<Trainingplan.TrainingMissionListResponse>) {
        // trainingPlanId is an Int here.
        TrainingMissionListCoder.create(context, trainingPlanId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 编辑训练任务
     */
    fun editTrainingMission(context: Context, userTrainingMissionLiteList: List<Trainingplan.UserTrainingMissionLite>, callback: ResultCallback<Trainingplan.UserTrainingMissionEditResponse>) {
        // The edited missions go as a list of UserTrainingMissionLite.
        UserTrainingPlanEditCoder.create(context, userTrainingMissionLiteList).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取训练阶段基本配置信息列表
     */
    fun getPlanConfigInfo(context: Context, callback: ResultCallback<Trainingplan.GetPlanConfigInfoResponse>) {
        // The coder class UserPreTrainingPlan has no Coder suffix, but it is used the same way as
        // the others. Its response is GetPlanConfigInfoResponse.
        UserPreTrainingPlan.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------activity----------------------------------------
    /**
     * 领取赠送的会员
     * */
    @JvmStatic
    fun getFreeVip(context: Context, callback: ResultCallback<Pay.FreeVipResponse>) {
        // Needs only the Context.
        FreeVipCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取会员权益列表
     * */
    @JvmStatic
    fun getGoodsList(context: Context, callback: ResultCallback<List<Pay.Goods>>) {
        // The callback receives a plain List of Pay.Goods.
        GoodsCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 确认支付
     */
    @JvmStatic
    fun checkPay(context: Context, req: Pay.PayCheckRequest, callback: ResultCallback<String>) {
        // The payment check request is forwarded unchanged. The callback receives a String.
        PayCheckCoder.create(context, req).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------grow----------------------------------------
    /**
     * 获取我的成长值统计
     */
    @JvmStatic
    fun getGrowthValueSummary(context: Context, callback: ResultCallback<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>) {
        // Needs only the Context.
        MyGrowPointCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * queryTime is a String passed unchanged to GrowthValueDetailsCoder, so its format is set by
     * that coder.
     */
    @JvmStatic
    fun getGrowthValueDetails(context: Context, queryTime: String, callback: ResultCallback<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>) {
        GrowthValueDetailsCoder.create(context, queryTime).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 领取成长值
     */
    @JvmStatic
    fun refreshGrowPoint(context: Context, callback: ResultCallback<Boolean>? = null) {
        // The callback defaults to null, so callers may omit it.
        GainGrowthValueCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------agps----------------------------------------
    /**
     * 获取AGPS文件信息
     */
    @JvmStatic
    fun getAgpsFileInfo(context: Context, callback: ResultCallback<AgpsLocalSync.AgpsLocalSyncResponse>) {
        // Needs only the Context.
        GetAGPSFileInfoCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 注销账号
     */
    @JvmStatic
    fun deleteAccount(context: Context, callback: ResultCallback<Boolean>) {
        // The account deletion sends nothing but the Context.
        DeleteAccountCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * Sends the Long raceId through ThankToThumbUpCoder.factory. The callback receives a Boolean.
     */
    @JvmStatic
    fun deleteRaceEntry(context: Context, raceId: Long, callback: ResultCallback<Boolean>) {
        ThankToThumbUpCoder.factory.create(context, raceId).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取活动列表
     */
    @JvmStatic
    fun getActivities(context: Context, callback: ResultCallback<Activities.ActivitiesResponse>) {
        // Needs only the Context.
        ActivitiesCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------bind----------------------------------------
    @JvmStatic
    fun checkMobileExist(context: Context, setting: Bind.ExistMobileRequest, callback: ResultCallback<Bind.ExistMobileResponse>) {
        // The ExistMobileRequest is forwarded unchanged.
        ExistMobileCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun sendMobileCaptcha(context: Context, setting: Bind.SendMobileCaptchaRequest, callback: ResultCallback<Bind.SendMobileCaptchaResponse>) {
        // The captcha request is forwarded unchanged.
        SendMobileCaptchaCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun verifyMobileCaptcha(context: Context, setting: Bind.VerifyMobileCaptchaRequest, callback: ResultCallback<Bind.VerifyMobileCaptchaResponse>) {
        // The verify request is passed as is.
        VerifyMobileCaptchaCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun bindMobile(context: Context, setting: Bind.BindMobileRequest, callback: ResultCallback<User.GetUserInfoResponse>) {
        // The response is GetUserInfoResponse, as in the sign-in calls.
        BindMobileCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun bindPlatform(context: Context, setting: Bind.BindPlatformRequest, callback: ResultCallback<User.GetUserInfoResponse>) {
        // Like bindMobile, this yields GetUserInfoResponse.
        BindPlatformCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun changePassword(context: Context, setting: Bind.ChangePwdRequest, callback: ResultCallback<Bind.ChangePwdResponse>) {
        // The password change request is forwarded unchanged.
        ChangePwdCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------question----------------------------------------
    @JvmStatic
    fun getUserQuestionList(context: Context, setting: Comment.UserQuestionListRequest, callback: ResultCallback<Comment.UserQuestionListResponse>) {
        // The question list request is passed through.
        UserQuestionListCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun postUserQuestion(context: Context, setting: Comment.UserQuestionRequest, callback: ResultCallback<Comment.UserQuestionResponse>) {
        // The caller's question request is sent unchanged.
        UserQuestionCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun markUserReaded(context: Context, setting: Comment.UserReadedRequest, callback: ResultCallback<Comment.UserReadedResponse>) {
        // The read-marker request is forwarded unchanged.
        UserReadedCoder.create(context, setting).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------voice----------------------------------------
    /**
     * 获取运动语音名称列表
     */
    @JvmStatic
    fun getHorseVoiceNameList(context: Context, callback: ResultCallback<Common.GetHorseVoicesNameListResponse>) {
        // The type string "movement" is the only thing that separates this list from
        // getHorseVoiceNameListDefault.
        HorseVoicesNameCoder.create(context, "movement").apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取语音名称列表
     */
    @JvmStatic
    fun getHorseVoiceNameListDefault(context: Context, callback: ResultCallback<Common.GetHorseVoicesNameListResponse>) {
        // Differs from getHorseVoiceNameList only in the type string: an empty one here,
        // "movement" there. Both return the same response type.
        HorseVoicesNameCoder.create(context, "").apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun getUserInfo(context: Context, callback: ResultCallback<User.GetUserInfoResponse>) {
        // Needs only the Context. The result uses the same GetUserInfoResponse type as the sign-in
        // calls.
        UserGetCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }
    @JvmStatic
    fun getUserCommonInfo(context: Context, userId: Long, scenariosValue: Int, callback: ResultCallback<User.UserCommonInfo>) {
        // userId and scenariosValue (an Int) go to UserInfoByIdCoder in that order. The callback
        // receives a UserCommonInfo.
        UserInfoByIdCoder.create(context, userId, scenariosValue).apply {
            setCallback(callback)
        }.execute()
    }
    @JvmStatic
    fun getAdPush(context: Context, callback: ResultCallback<User.AdPushResponse>) {
        // Needs only the Context.
        AdPushCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun getRunningDistance(context: Context, callback: ResultCallback<Movement.FitDistanceResponse>) {
        // Needs only the Context. The result is a Movement.FitDistanceResponse.
        GetRunningDistanceCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取最新消息
     */
    @JvmStatic
    fun getNewestMsg(context: Context, request: EzonMsg.MsgNewestRequest, callback: ResultCallback<EzonMsg.MsgNewestResponse>) {
        // The MsgNewestRequest is forwarded unchanged.
        MsgNewestListCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取是否有未读消息
     */
    @JvmStatic
    fun getUnreadMsgExists(context: Context, callback: ResultCallback<EzonMsg.MsgExistUnreadResponse>) {
        // Needs only the Context.
        MsgExistUnreadCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 标记消息已读
     */
    @JvmStatic
    fun markMsgRead(context: Context, msgIds: List<Long>, callback: ResultCallback<EzonMsg.MsgMarkReadResponse>) {
        // The message ids go as a List<Long>.
        MsgMarkReadCoder.create(context, msgIds).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取最近的勋章列表
     */
    @JvmStatic
    fun getLastMedalList(context: Context, userId: Long, callback: ResultCallback<Medal.GetLastMedalListResponse>) {
        // The recent medals are fetched for one userId.
        LastMedalListCoder.create(context, userId).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun getMedal(context: Context, request: Medal.MedalRequest, callback: ResultCallback<Medal.MedalResponse>) {
        // The caller's MedalRequest is passed through unchanged.
        MedalListCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取勋章分享信息
     */
    @JvmStatic
    fun shareMedalInfo(context: Context, movementId: Long, callback: ResultCallback<Medal.MedalShareResponse>) {
        // The medal share info is selected by movementId.
        ShareMedalInfoCoder.create(context, movementId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取赛事日历
     */
    fun getRaceCalendar(context: Context, raceCalenderId: Long, callback: ResultCallback<Race.RaceCalenderModel>) {
        // Not @JvmStatic. Uses factory.create with one calendar id.
        RaceCalenderDetailCoder.factory.create(context, raceCalenderId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * Despite the method name, this sends userCommentId through UpdateUserCommentCoder. The
     * callback receives a Boolean.
     */
    @JvmStatic
    fun getRaceStatus(context: Context, userCommentId: Long, callback: ResultCallback<Boolean>) {
        UpdateUserCommentCoder.create(context, userCommentId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取实况列表
     */
    @JvmStatic
    fun getRunnerMienList(context: Context, request: Race.GetRunnerMienListRequest, callback: ResultCallback<Race.GetRunnerMienListResponse>) {
        // Built through the factory. The request is passed unchanged.
        RunnerMienListCoder.factory.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取实况内容评论列表
     */
    @JvmStatic
    fun getUserCommentList(context: Context, request: Race.GetUserCommentListRequest, callback: ResultCallback<Race.GetUserCommentListResponse>) {
        // The request is passed unchanged. getUserCommentListByEvent also ends up here.
        GetUserCommentListCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * Builds a GetUserCommentListRequest from separate values, then reuses getUserCommentList, so
     * the coder and callback handling are shared.
     */
    @JvmStatic
    fun getUserCommentListByEvent(context: Context, commentEventId: Long, updateTime: Long, parentCommentId: Long, callback: ResultCallback<Race.GetUserCommentListResponse>) {
        // parentCommentId is written to both ParentCommentId and RootId. EventType is fixed to
        // event_runner_mien. For example, commentEventId 7, updateTime 0 and parentCommentId 3
        // give a request with root and parent both 3.
        val request = Race.GetUserCommentListRequest.newBuilder().setUpdateTime(updateTime).setParentCommentId(parentCommentId).setRootId(parentCommentId).setCommentEventId(commentEventId).setEventType(Race.ThumbUpEventType.event_runner_mien).build()
        // Delegates to getUserCommentList, so the callback is attached and execute() is called
        // there.
        getUserCommentList(context, request, callback)
    }

    /**
     * 发表评论
     */
    @JvmStatic
    fun operateUserComment(context: Context, request: Race.OperateUserCommentRequest, callback: ResultCallback<Race.OperateUserCommentResponse>) {
        // Goes through UserCommentCoder.factory with the caller's request.
        UserCommentCoder.factory.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获赛事比赛项目排行榜
     */
    fun getRaceCalendarItemRank(context: Context, raceCalenderId: Long, raceCalenderItemId: Long, callback: ResultCallback<Race.RaceCalenderItemsModel>) {
        // Not @JvmStatic. The two ids go to the factory in calendar-then-item order.
        RaceCalenderItemRankCoder.factory.create(context, raceCalenderId, raceCalenderItemId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 点赞
     */
    @JvmStatic
    fun updateThumb(context: Context, request: Race.UpdateThumbRequest, callback: ResultCallback<Race.UpdateThumbResponse>) {
        // The thumb-up request is forwarded unchanged.
        UpdateThumbCoder.create(context, request).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 删除实况
     */
    @JvmStatic
    fun deleteRace(context: Context, postThoughtId: Long, callback: ResultCallback<Boolean>) {
        // Sends postThoughtId through UpdateRunnerMienCoder. The callback receives a Boolean.
        UpdateRunnerMienCoder.create(context, postThoughtId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取某条赛事实况
     */
    @JvmStatic
    fun getRunnerThought(context: Context, postThoughtId: Long, callback: ResultCallback<Race.RunnerThoughtModel>) {
        // The single post is fetched by postThoughtId.
        GetRunnerMienDetailCoder.create(context, postThoughtId).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取实况的gps位置
     */
    @JvmStatic
    fun getRunnerMienGps(context: Context, raceCalenderId: Long, justMe: Boolean, callback: ResultCallback<Race.GetRunnerMienGpsLocationResponse>) {
        // The justMe flag goes with the calendar id to GetRunnerMienGpsLocationCoder.
        GetRunnerMienGpsLocationCoder.create(context, raceCalenderId, justMe).apply {
            setCallback(callback)
        }.execute()
    }

    /**
     * 获取实况点赞列表
     */
    @JvmStatic
    fun getThoughtPraiseList(context: Context, raceRunnerThoughtId: Long, updateTime: Long, callback: ResultCallback<Race.ThoughtPraiseListResponse>) {
        // raceRunnerThoughtId and updateTime are passed in that order.
        ThoughtPraiseListCoder.create(context, raceRunnerThoughtId, updateTime).apply {
            setCallback(callback)
        }.execute()
    }

    @JvmStatic
    fun uploadRaceFeeling(context: Context, raceCalenderId: Long, feelContent: String, fileList: List<File>, type: Race.EzonMediaType, callback: ResultCallback<Boolean>) {
        // The five values go to PostThoughtCoder in declaration order. The file list and media
        // type are not checked here.
        PostThoughtCoder.create(context, raceCalenderId, feelContent, fileList, type).apply {
            setCallback(callback)
        }.execute()
    }
    /**
     * 获取马拉松赛事日历日期
     */
    fun getMarathonCalendarDates(context: Context, callback: ResultCallback<List<String>>) {
        // Not @JvmStatic. The callback receives the dates as a plain List<String>.
        MarathonCalendarDatesCoder.create(context).apply {
            setCallback(callback)
        }.execute()
    }

    //-----------------------------image----------------------------------------
    /**
     * 服务器地址,未配置时使用默认域名拼接
     */
    @JvmStatic
    fun getBaseUrl(): String {
        // TextUtils.isEmpty is true for both null and a zero-length value, so either one falls
        // back to the built URL.
        return if (TextUtils.isEmpty(ApiEndpoints.baseUrlOverride)) {
            String.format("https://%s:8443/v3", ApiEndpoints.getHost())
        } else {
            // A non-empty override is returned exactly as set, with no port or path appended.
            ApiEndpoints.baseUrlOverride
        }
    }

    @JvmStatic
    fun cancelImageLoad(imageView: ImageView) {
        // Cancels any pending display task that ImageLoader holds for this view.
        ImageLoader.getInstance().cancelDisplayTask(imageView)
    }

    /**
     * 加载设备类型图标
     */
    @JvmStatic
    fun loadDeviceTypeIcon(typeId: String?, defaultIcon: Int, imageView: ImageView) {
        // A null or empty typeId does nothing, so the view keeps whatever image it already shows.
        if (typeId != null && !TextUtils.isEmpty(typeId)) {
            // The URL is read from getBaseUrl on each call, so a changed override applies to the
            // next icon load.
            val builder = StringBuilder(getBaseUrl())
            builder.append("/device/typePic")
            builder.append("?")
            builder.append("dTypeId=")
            builder.append(typeId)
            // Logs the full URL before the image is requested.
            EZLog.d("loadDeviceTypeIcon : " + builder.toString())
            // For example, with base "B" and typeId "5" the URL is "B/device/typePic?dTypeId=5".
            // defaultIcon is passed into the device icon display options.
            ImageLoader.getInstance().displayImage(builder.toString(), imageView, ResourceUtil.newDeviceIconOptions(defaultIcon))
        }
    }

    @JvmStatic
    fun loadAvatarImage(url: String?, imageView: ImageView) {
        // A null or empty URL is skipped, and the view is left as it was.
        if (!TextUtils.isEmpty(url)) {
            // The URL is used as given, not joined to getBaseUrl, and is shown with the round
            // display options.
            ImageLoader.getInstance().displayImage(url, imageView, ResourceUtil.getRoundDisplayImageOptions())
        }
    }

    /**
     * 按服务器路径加载勋章图标
     */
    @JvmStatic
    fun loadMedalIcon(path: String?, view: ImageView?, iconOption: Int, optionFlag: Boolean) {
        // Unlike the other path-based loaders, this one has no empty check before building
        // "<base>/user/medalsIcon?path=<path>".
        val builder = StringBuilder(getBaseUrl()).append("/user/medalsIcon?path=").append(path)
        // iconOption and optionFlag go into getDefaultMedalImageOptions, the same builder that
        // loadMedalIconSafe uses.
        ImageLoader.getInstance().displayImage(builder.toString(), view, ResourceUtil.getDefaultMedalImageOptions(iconOption, optionFlag))
    }

    /**
     * 按服务器路径加载运动图标
     */
    @JvmStatic
    fun loadSportIcon(path: String?, imageView: ImageView, options: DisplayImageOptions? = ResourceUtil.getDefaultSportIconOptions()) {
        // A null or empty path does nothing.
        if (path != null && !TextUtils.isEmpty(path)) {
            // The URL shape is "<base>/movement/downloadIcon?path=<path>", the same as in
            // preloadSportIcon.
            val builder = StringBuilder(getBaseUrl()).append("/movement/downloadIcon").append("?").append("path=").append(path)
            ImageLoader.getInstance().displayImage(builder.toString(), imageView, options)
        }
    }

    @JvmStatic
    fun loadAvatar(url: String?, imageView: ImageView, circle: Boolean) {
        if (!TextUtils.isEmpty(url)) {
            // circle picks the circular avatar options. Otherwise the default display options are
            // used.
            ImageLoader.getInstance().displayImage(
                url, imageView,
                if (circle) ResourceUtil.getDefaultAvatarCirCleDisplayImageOptions() else ResourceUtil.getDefaultDisplayImageOptions()
            )
        }
    }

    @JvmStatic
    fun preloadSportIcon(path: String?, listener: ImageLoadingListener) {
        // The same null-or-empty guard as loadSportIcon.
        if (path != null && !TextUtils.isEmpty(path)) {
            val builder = StringBuilder(getBaseUrl()).append("/movement/downloadIcon").append("?").append("path=").append(path)
            // loadImage only fetches the image and reports it to the listener; no view is passed.
            ImageLoader.getInstance().loadImage(builder.toString(), ResourceUtil.getDefaultNotLoadingDisplayImageOptions(), listener)
        }
    }

    /**
     * Overloaded with loadUserIcon(path, listener). Passing an ImageView selects this version,
     * which displays the image; passing a listener selects the other, which only loads it.
     */
    @JvmStatic
    fun loadUserIcon(path: String?, imageView: ImageView) {
        // Shorthand for the circular avatar style. It is the same as loadUserIconImage(path, imageView,
        // true), including showing the default photo when the path is empty.
        loadUserIconImage(path, imageView, true)
    }

    @JvmStatic
    fun loadMedalIconSafe(url: String?, view: ImageView?, iconOption: Int, optionFlag: Boolean) {
        // Only null is filtered. An empty string is still handed to ImageLoader, unlike
        // loadAvatar and loadAvatarImage, which skip empty URLs.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, view, ResourceUtil.getDefaultMedalImageOptions(iconOption, optionFlag))
        }
    }

    @JvmStatic
    fun loadFadeInImage(url: String?, imageView: ImageView, round: Boolean) {
        // Only the non-round branch uses the fade-in options. The round branch hands off to
        // loadAvatarImage, which uses the round options and does not fade in.
        if (!round) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, imageView, ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions())
            }
        } else {
            loadAvatarImage(url, imageView)
        }
    }

    /**
     * Unlike the ImageView overload, an empty path here does nothing, and the listener is never
     * called.
     */
    @JvmStatic
    fun loadUserIcon(path: String?, listener: ImageLoadingListener) {
        if (!TextUtils.isEmpty(path)) {
            // Uses the same "/user/downloadIcon?path=" URL as loadUserIconImage.
            val builder = StringBuilder(getBaseUrl()).append("/user/downloadIcon").append("?").append("path=").append(path)
            // Uses the not-loading options, as preloadSportIcon does, and reports the result only
            // to the listener.
            ImageLoader.getInstance().loadImage(builder.toString(), ResourceUtil.getDefaultNotLoadingDisplayImageOptions(), listener)
        }
    }

    /**
     * 按服务器路径加载用户头像,路径为空时显示默认头像
     */
    @JvmStatic
    fun loadUserIconImage(path: String?, imageView: ImageView, circle: Boolean) {
        // A non-empty path is joined to getBaseUrl as a query parameter.
        if (!TextUtils.isEmpty(path)) {
            val builder = StringBuilder(getBaseUrl()).append("/user/downloadIcon").append("?").append("path=").append(path)
            ImageLoader.getInstance().displayImage(
                builder.toString(), imageView,
                if (circle) ResourceUtil.getDefaultAvatarCirCleDisplayImageOptions() else ResourceUtil.getDefaultDisplayImageOptions()
            )
        } else {
            // For an empty path, the default photo from the base library's resources is set
            // directly, so no stale image stays in a reused view.
            imageView.setImageResource(R.mipmap.icon_default_photo)
        }
    }

    //-----------------------------其他---------------------------------------
    /**
     * 关闭请求执行器
     */
    @JvmStatic
    fun clearCache() {
        // Despite the method name, no cache is touched. The only effect is calling shutdown() on
        // the shared ExecutorManager instance.
        ExecutorManager.getInstance().shutdown()
    }
}
