/*
 * Wraps each race-related HTTP call from EzonHttpApi in a LiveData that a screen can observe.
 * Every method builds a new MutableLiveData, marks it loading, starts the request with a callback
 * object that receives that LiveData, and returns it at once while the request is still running.
 * The repository keeps no state, so two calls for the same data give two independent LiveData
 * objects. Most methods set the loading state with setValue and must therefore be called on the
 * main thread; uploadFeel is the only one that uses postValue.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Race
import java.io.File

/**
 *赛事Respository层
 */
class RaceRepository {

    //获取随机已注册语音播报列表,暂时没加缓存
    fun getStringList(context: Context): LiveData<Resource<List<String>>> {
        // A fresh LiveData per call, so observers of an earlier call see nothing from this
        // request.
        val liveData = MutableLiveData<Resource<List<String>>>()
        // Loading is set before the request starts, so an observer that attaches gets it first,
        // unless the callback has already replaced it.
        liveData.value = Resource.loading()
        // The repository never writes this LiveData again; any later value comes from the callback
        // that holds it.
        EzonHttpApi.getHorseVoiceNameList(context,HorseVoicesNameListCallback(liveData))
        return liveData
    }

    //参与赛事,暂时没加缓存
    fun getBooleanResult(context: Context, raceId:Long): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.value = Resource.loading()
        // raceId is the only request input; the Boolean outcome is left to BooleanCallback.
        EzonHttpApi.getRaceStatus(context,raceId,BooleanCallback(liveData))
        return liveData
    }

    //获取心情列表
    fun getThoughtPraiseList(context: Context, eventId : Long, lastId : Long):LiveData<Resource<Race.ThoughtPraiseListResponse>>{
        val liveData = MutableLiveData<Resource<Race.ThoughtPraiseListResponse>>()
        liveData.value = Resource.loading()
        // eventId and lastId go to the API as given; nothing here checks them, so zero or negative
        // values reach the call unchanged.
        EzonHttpApi.getThoughtPraiseList(context, eventId, lastId,ThoughtPraiseListCallback(liveData))
        return liveData
    }

    //获取赛事历史评论列表
    fun getUserCommentList(
        context: Context,
        eventId: Long,
        lastModTime: Long,
        lastId: Long
    ): LiveData<Resource<Race.GetUserCommentListResponse>> {
        val liveData = MutableLiveData<Resource<Race.GetUserCommentListResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getUserCommentListByEvent(context,eventId,lastModTime,lastId,EventCommentListCallback(liveData))
        return liveData
    }

    //获取背跑轨迹列表,暂时没加缓存
    fun getMovementGps(
        context: Context,
        eventId: Long,
        beginTS: Long,
        endTS: Long,
        commentEventId: Int
    ): LiveData<Resource<Race.GetMovementGpsResponse>> {
        val liveData = MutableLiveData<Resource<Race.GetMovementGpsResponse>>()
        liveData.value = Resource.loading()
        // All four arguments are forwarded unchanged; beginTS and endTS are not checked against
        // each other here.
        EzonHttpApi.getMovementGps(
            context,
            eventId,
            beginTS,
            endTS,
            commentEventId,
            MovementGpsCallback(liveData)
        )
        return liveData
    }

    /*
    * 获取赛事全部信息
    * 1. EzonUsageScenarios.gps_route_race    3个参数  eventId
    * 2. EzonUsageScenarios.gps_inner_race    2个参数  eventId , type
    * 3. EzonUsageScenarios.runner_mien_race  3个参数  eventId , startTimestamp , endTimestamp
    * return 根据上述条件返回对应的Response列表
    */
    fun getRaceList(
        context: Context, eventId : Long, usageScenarios: Race.EzonUsageScenarios
    ): LiveData<Resource<Race.RaceListResponse>> {
        val liveData = MutableLiveData<Resource<Race.RaceListResponse>>()
        liveData.value = Resource.loading()
        // The scenario is forwarded as the caller chose it; this method adds no scenario-specific
        // arguments of its own.
        EzonHttpApi.getRaceList(context,eventId,usageScenarios,RaceListCallback(liveData))  //新版赛事gps根据场景值获取
        return liveData
    }

    //给赛场评论
    fun operateUserComment(
        context: Context,
        commentEventId: Long,
        commentText: String,
        targetUserId: Long,
        parentCommentId: Long,
        rootId: Long
    ): LiveData<Resource<Race.OperateUserCommentResponse>> {
        val liveData = MutableLiveData<Resource<Race.OperateUserCommentResponse>>()
        liveData.value = Resource.loading()

        // The event type is always event_runner_mien; the other five fields come straight from the
        // parameters.
        val operateUserCommentRequest = Race.OperateUserCommentRequest.newBuilder().setEventType(
            Race.ThumbUpEventType.event_runner_mien
        )
            .setCommentEventId(commentEventId)
            .setContent(commentText)
            .setTargetUserId(targetUserId)    //被@的人的用户id
            .setParentCommentId(parentCommentId)
            .setRootId(rootId).build()

        // Apart from the context, the built request is the only input the API gets.
        EzonHttpApi.operateUserComment(context,operateUserCommentRequest,OperateUserCommentCallback(liveData))
        return liveData
    }

    //上传心情
    fun uploadFeel(
        context: Context,
        eventId: Long,
        feelContent: String,
        fileList: List<File>,
        type: Race.EzonMediaType
    ): LiveData<Resource<Boolean>> {
        // Because loading is posted, it reaches observers later on the main thread, after this
        // method has returned, and not before the return as in the other methods.
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.postValue(Resource.loading()) // the edit screen uploads from its compressing thread
        // An empty fileList is passed on as it is; nothing here checks that type matches the
        // files.
        EzonHttpApi.uploadRaceFeeling(context,eventId,feelContent,fileList,type,ToggleResultCallback(liveData))
        return liveData
    }

    /**
     * Same pattern as the others; isLocationShare is forwarded to the API as a plain flag.
     */
    fun getRunnerMienGpsLocation(context: Context, eventId: Long, isLocationShare : Boolean): LiveData<Resource<Race.GetRunnerMienGpsLocationResponse>>{
        val liveData = MutableLiveData<Resource<Race.GetRunnerMienGpsLocationResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getRunnerMienGps(context, eventId, isLocationShare, RunnerMienGpsLocationCallback(liveData))
        return liveData
    }

    //获取赛事运动心情列表
    fun getRunnerMienList(
        context: Context,
        request: Race.GetRunnerMienListRequest
    ): LiveData<Resource<Race.GetRunnerMienListResponse>> {
        val liveData = MutableLiveData<Resource<Race.GetRunnerMienListResponse>>()
        liveData.value = Resource.loading()
        // The caller builds the whole request; this method only wraps it in the loading LiveData.
        EzonHttpApi.getRunnerMienList(context,request,RunnerMienListCallback(liveData))
        return liveData
    }

    //常规点赞
    fun updateThumb(context: Context,request: Race.UpdateThumbRequest): LiveData<Resource<Race.UpdateThumbResponse>> {
        val liveData = MutableLiveData<Resource<Race.UpdateThumbResponse>>()
        liveData.value = Resource.loading()
        // As with getRunnerMienList, the request comes prebuilt from the caller.
        EzonHttpApi.updateThumb(context, request, UpdateThumbCallback(liveData))
        return liveData
    }

    //获取赛历可用月列表
    fun getRaceCalenderInfoList(context: Context, yearMonth : String): LiveData<Resource<List<Race.RaceCalenderInfo>>>{
        val liveData = MutableLiveData<Resource<List<Race.RaceCalenderInfo>>>()
        liveData.value = Resource.loading()
        // yearMonth is sent in whatever format the caller gives; no parsing or validation happens
        // here.
        EzonHttpApi.getRaceCalendarInfo(context, yearMonth,RaceCalenderListCallback(liveData))
        return liveData
    }

    //检查文件是否存在,✅✅✅✅
    fun downloadFile(context: Context,downloadPath : String,savePath : String): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.value = Resource.loading()
        // savePath goes both to the download call and to FileExistsCallback, so the callback gets
        // the same path the download was given.
        EzonHttpApi.downloadFileByPath(context,downloadPath,savePath, FileExistsCallback(liveData,savePath))
        return liveData
    }

    //通过马拉松赛历可用年月列表判断有数据的年,暂时没加缓存
    fun fetchStringList(context: Context): LiveData<Resource<List<String>>> {
        val liveData = MutableLiveData<Resource<List<String>>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getMarathonCalendarDates(context,StringListCallback(liveData))
        return liveData
    }

    //删除✅✅✅✅
    fun fetchFlag(context: Context,raceCalendarId: Long): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.value = Resource.loading()
        // raceCalendarId is handed to deleteRace, and the Boolean result is left to
        // DeleteRaceCallback.
        EzonHttpApi.deleteRace(context,raceCalendarId,DeleteRaceCallback(liveData))
        return liveData
    }

    /*
     * 获取赛事排名(个人,组队)
     */
    fun getRaceCalenderItems(
        context: Context,
        eventId: Long,
        calendarItemId: Long
    ): LiveData<Resource<Race.RaceCalenderItemsModel>> {
        // Both ids are also given to RaceCalendarItemRankCallback, so the callback knows which
        // event and item the response belongs to.
        val liveData = MutableLiveData<Resource<Race.RaceCalenderItemsModel>>()
        liveData.value = Resource.loading()
        //以下传的eventId 跟 raceCalendarId 是同一个值,返回的是新接口 Race.RaceCalenderItemsModel
        //以下传的calendarItemId是当前type的唯一id
        EzonHttpApi.getRaceCalendarItemRank(
            context, eventId, calendarItemId,
            RaceCalendarItemRankCallback(eventId,calendarItemId,liveData)
        )
        return liveData
    }
    //获取赛道心情详情（包括点赞和评论）
    fun getRunnerThought(context: Context, request: Long): LiveData<Resource<Race.RunnerThoughtModel>> {
        val liveData = MutableLiveData<Resource<Race.RunnerThoughtModel>>()
        liveData.value = Resource.loading()
        // The Long parameter named request is passed through as it is.
        EzonHttpApi.getRunnerThought(context, request, RunnerThoughtModelCallback(liveData))

        return liveData
    }

    /**
     * Same pattern for a single calendarId: a fresh LiveData, loading set, and the request handed
     * to RaceCalenderCallback.
     */
    fun getRaceCalender(
        context: Context,
        calendarId: Long
    ): LiveData<Resource<Race.RaceCalenderModel>> {
        val liveData = MutableLiveData<Resource<Race.RaceCalenderModel>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getRaceCalendar(
            context,
            calendarId,
            RaceCalenderCallback(liveData)
        )
        return liveData
    }

    //检查参赛状态
    fun checkStatus(context: Context, raceId: Long): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.setValue(Resource.loading())

        // The request sent here is deleteRaceEntry for raceId; FlagResultCallback receives the
        // LiveData for the Boolean outcome.
        EzonHttpApi.deleteRaceEntry(context, raceId, FlagResultCallback(liveData))

        return liveData
    }

}
