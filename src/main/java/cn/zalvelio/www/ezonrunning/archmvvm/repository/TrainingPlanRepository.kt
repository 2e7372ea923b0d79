/*
 * Wraps the training-plan network calls in LiveData of Resource, and turns a plan's mission list
 * into rows for a week-by-week list. Nearly every public method creates a new MutableLiveData,
 * sets it to loading, and passes it to a callback object given to EzonHttpApi or the total-data
 * manager. It then returns the LiveData at once, and nothing is cached between calls.
 * getNextWeekMissions and the buildRecycleData methods instead work synchronously on a plan that
 * is already loaded. The two date formatters and todayDate are instance state shared by those
 * synchronous methods, and todayDate is fixed when the repository is constructed.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailAdapterData
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailWeekData
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Trainingplan.DistanceTagType
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingMissionListResponse
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlan
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanListResponse
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanStartDate
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingMission
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlan
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCloseResponse
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrent
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanResponse
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanSelectResponse
import com.cyrorio.lib.base.app.LibAppHelper
import java.text.SimpleDateFormat
import java.util.Date
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import com.zalvelio.protocbuf.entity.Movement.UserTotalIndicatorResponse
import com.zalvelio.protocbuf.entity.Trainingplan.ChallengeStatus
import com.zalvelio.protocbuf.entity.Trainingplan.GetPlanConfigInfoResponse
import com.zalvelio.protocbuf.entity.Trainingplan.GetRecommendTrainPlanResponse
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPResponse

class TrainingPlanRepository {

    companion object {

        val noType = 0

        val typeOne = 1

        val typeTwo = 2
    }

    /**
     * Both formatters use the default locale and time zone, and each instance's formatters are
     * shared by every method that parses or formats dates.
     */
    private val dayFormat = SimpleDateFormat("yyyyMMdd")
    /**
     * Computed once per instance, so a repository kept past midnight still reports the day it was
     * created.
     */
    val todayDate = dayFormat.format(Date())
    /**
     * Parses 14-digit timestamps such as a plan's endTime, which buildRecycleDataWithFlag then
     * reduces to a yyyyMMdd day.
     */
    private val fullFormat = SimpleDateFormat("yyyyMMddHHmmss")

    fun fetchCurrentPlan(context: Context): LiveData<Resource<TrainingPlanResult>> {
        val result = MutableLiveData<Resource<TrainingPlanResult>>()
        result.value = Resource.loading()
        // Unlike fetchCurrentPlanResponse, this callback also receives the repository and the
        // context, and its LiveData carries a TrainingPlanResult rather than the raw response.
        EzonHttpApi.getCurrentTrainingPlan(context, CurrentPlanCallback(this, context, result))
        return result
    }

    fun fetchCurrentPlanResponse(context: Context): LiveData<Resource<UserTrainingPlanCurrentResponse>> {
        val result = MutableLiveData<Resource<UserTrainingPlanCurrentResponse>>()
        result.value = Resource.loading()
        EzonHttpApi.getCurrentTrainingPlan(context, CurrentPlanCacheCallback(result))
        return result
    }

    fun selectPlan(
        context: Context,
        trainPlanId: Int,
        startDate: TrainingPlanStartDate,
        isVeteran: Boolean
    ): LiveData<Resource<UserTrainingPlanSelectResponse>> {
        val result = MutableLiveData<Resource<UserTrainingPlanSelectResponse>>()
        result.value = Resource.loading()
        // All four selection arguments go to the request unchanged.
        EzonHttpApi.selectTrainingPlan(context, trainPlanId, startDate, isVeteran, UserTrainingPlanSelectCallback(result))
        return result
    }

    fun startTrainingPlan(context: Context, trainingPlan: TrainingPlan): LiveData<Resource<TrainingPlanResult>> {
        val result = MutableLiveData<Resource<TrainingPlanResult>>()
        result.value = Resource.loading()
        // When the id is -1 no request is sent, so the returned LiveData keeps only its loading
        // value.
        if(trainingPlan.id != -1) {
            EzonHttpApi.getTrainingMissionList(context, trainingPlan.id, TrainingPlanMissionCallback(this, trainingPlan, context, result))
        }
        return result
    }

    /**
     * Runs synchronously and never sets a loading value. It returns the next run of at most seven
     * missions, starting at the first mission dated today or later that has no completeTime.
     */
    fun getNextWeekMissions(userTrainingPlanCurrent: UserTrainingPlanCurrent): LiveData<Resource<UserTrainingPlanCurrent>> {
        val result = MutableLiveData<Resource<UserTrainingPlanCurrent>>()
        try {
            if(userTrainingPlanCurrent.userTrainingMissionListCount > 0) {
                val userTrainingMissionListNew = arrayListOf<UserTrainingMission>()
                // yyyyMMdd strings sort the same way as the dates they encode, so the >=
                // comparison below works on plain strings.
                val currentDate = dayFormat.format(Date())
                val totalCount = userTrainingPlanCurrent.userTrainingMissionListCount

                // first mission from today on that is not completed yet
                var lastIndex = -1
                for(i in userTrainingPlanCurrent.userTrainingMissionListList.indices) {
                    val userTrainingMission = userTrainingPlanCurrent.userTrainingMissionListList[i]
                    val missionDate = userTrainingMission.missionDate
                    if(missionDate >= currentDate && TextUtils.isEmpty(userTrainingMission.completeTime)) {
                        lastIndex = i
                        break
                    }
                }
                // If no mission qualifies, lastIndex stays -1 and the slice starts at 0. With 20
                // missions and a match at index 15, the slice is 15 until min(22, 20), which gives
                // five missions.
                userTrainingMissionListNew.addAll(
                    userTrainingPlanCurrent.userTrainingMissionListList.subList(
                        Math.max(lastIndex, 0),
                        Math.min(Math.max(lastIndex, 0) + 7, totalCount)
                    )
                )
                // The builder copy keeps every other field of the plan and replaces only the
                // mission list.
                val nextWeekData = userTrainingPlanCurrent.toBuilder().clearUserTrainingMissionList().addAllUserTrainingMissionList(userTrainingMissionListNew).build()

                result.value = Resource.success(nextWeekData)
            } else {
                result.value = Resource.error(LibAppHelper.getString(R.string.no_7_day_plan))
            }
        } catch (e: Exception) {
            // Any exception is turned into an error resource, with the exception passed as a
            // format argument to the message.
            result.value = Resource.error(LibAppHelper.getString(R.string.no_7_day_plan_tip, e))
        }
        return result
    }

    fun fetchPlanByTime(context: Context, startTime: Long): LiveData<Resource<UserTrainingPlanCurrentResponse>> {
        val result = MutableLiveData<Resource<UserTrainingPlanCurrentResponse>>()
        result.value = Resource.loading()
        // startTime is passed as is to getHistoryMission. The reply is delivered as the same
        // response type that the current-plan fetch uses.
        EzonHttpApi.getHistoryMission(context, startTime, PlanMissionCallback(result))
        return result
    }

    fun fetchPlanList(context: Context, distanceTagType: DistanceTagType = DistanceTagType.Distace_None): LiveData<Resource<TrainingPlanListResponse>> {
        val result = MutableLiveData<Resource<TrainingPlanListResponse>>()
        result.value = Resource.loading()
        // With the default tag, Distace_None is sent as the distance filter.
        EzonHttpApi.getTrainingPlanList(context, distanceTagType, TrainingPlanListCallback(result))
        return result
    }

    fun buildRecycleDataWithFlag(
        context: Context,
        userTrainingPlanCurrentResponse: UserTrainingPlanCurrentResponse,
        finished: Boolean
    ): RecycleViewData {
        // The reference day is the plan's endTime, not the current date. When endTime is empty,
        // todayDate is used instead.
        val currentDate = userTrainingPlanCurrentResponse.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.endTime
        var dateString = todayDate
        if(!TextUtils.isEmpty(currentDate)) {
            // A non-empty endTime that doesn't match yyyyMMddHHmmss makes parse throw, and nothing
            // here catches it.
            dateString = dayFormat.format(fullFormat.parse(currentDate))
        }
        return buildRecycleDataWithFlag(context, dateString, userTrainingPlanCurrentResponse, !finished)
    }

    fun fetchUserPlan(context: Context): LiveData<Resource<UserTrainingPlanResponse>> {
        val result = MutableLiveData<Resource<UserTrainingPlanResponse>>()
        result.value = Resource.loading()
        EzonHttpApi
            .getUserTrainingPlanHistory(context, PlanResponseCallback(result))
        return result
    }

    fun closePlan(context: Context, userPlanId: Long): LiveData<Resource<UserTrainingPlanCloseResponse>> {
        val result = MutableLiveData<Resource<UserTrainingPlanCloseResponse>>()
        result.value = Resource.loading()
        EzonHttpApi.closeTrainingPlan(context, userPlanId, ClosePlanCallback(result))
        return result
    }

    fun buildRecycleData(
        context: Context, currentDate: String,
        userTrainingPlanCurrentResponse: UserTrainingPlanCurrentResponse
    ): RecycleViewData {
        // Uses currentDate directly as the reference day that marks today's mission and counts
        // past missions.
        return buildRecycleDataWithFlag(context, currentDate, userTrainingPlanCurrentResponse, true)
    }

    /**
     * Wraps each plan mission in a UserTrainingMission with no date or completeTime set. In the
     * row builder, such missions sort after every day, are never counted as finished, and never
     * match the reference day unless it is empty.
     */
    fun toCurrentResponse(
        trainingPlan: TrainingPlan?,
        trainingMissionListResponse: TrainingMissionListResponse
    ): UserTrainingPlanCurrentResponse {
        val userTrainingMissions = arrayListOf<UserTrainingMission>()
        for(mission in trainingMissionListResponse.trainingMissionListList) {
            val userTrainingMission = UserTrainingMission.newBuilder().
                setTrainingMission(mission).build()
            userTrainingMissions.add(userTrainingMission)
        }
        val userTrainingPlan = UserTrainingPlan.newBuilder().
            setTrainPlan(trainingPlan).build()
        val userTrainingPlanCurrent = UserTrainingPlanCurrent.newBuilder().
            addAllUserTrainingMissionList(userTrainingMissions).
            setUserTrainingPlanInfo(userTrainingPlan).build()

        return UserTrainingPlanCurrentResponse.newBuilder().setUserTrainingPlanCurrent(userTrainingPlanCurrent).build()
    }

    /**
     * Turns the missions into pairs of rows, a header followed by a detail row, one pair per run
     * of consecutive missions sharing a weekSn. It also finds currentWeek, the week number of the
     * mission dated on currentDate, or 0 when no mission matches.
     */
    private fun buildRecycleDataWithFlag(
        context: Context,
        currentDate: String,
        userTrainingPlanCurrentResponse: UserTrainingPlanCurrentResponse,
        finished: Boolean
    ): RecycleViewData {
        val retList = arrayListOf<TrainingDetailAdapterData>()
        val weekList = mutableListOf<TrainingDetailWeekData>()
        val finishedIndexes = mutableListOf<Int>()

        // Counts missions in the current group dated on or before the reference day, starting at
        // -1. For ordered missions, it ends as the index of the last such mission, or -1 when
        // there is none.
        var weekDataPosition = -1
        // becomes 0 once a warm-up week has been met, shifting the week numbering
        var weekOffset = -1
        // Stays 0 unless some mission's date equals currentDate.
        var currentWeek = 0
        // currentDate must be yyyyMMdd, otherwise parse throws before any row is built.
        val today = dayFormat.parse(currentDate).time
        // Position of the mission within its own week group. It is reset to -1 after each group is
        // flushed.
        var index = -1
        var i = 0
        for(trainingMission in userTrainingPlanCurrentResponse.userTrainingPlanCurrent.userTrainingMissionListList) {
            val i1 = i + 1
            val trainingMissionNet = trainingMission.trainingMission
            val weekIndex = trainingMissionNet.weekSn
            // The ordinal string is chosen by the last digit of weekSn, so week 21 uses
            // di_num_week_first and week 14 uses di_num_week. weekSn 0 is the warm-up week.
            val weekTitle = when {
                weekIndex == 0 -> {
                    // Set inside the title choice, before currentWeek is computed, so a warm-up
                    // mission on the reference day gives currentWeek 0.
                    weekOffset = 0
                    LibAppHelper.getString(R.string.warm_up_week)
                }
                weekIndex.toString().endsWith("1") -> LibAppHelper.getString(R.string.di_num_week_first, weekIndex)
                weekIndex.toString().endsWith("2") -> LibAppHelper.getString(R.string.di_num_week_second, weekIndex)
                weekIndex.toString().endsWith("3") -> LibAppHelper.getString(R.string.di_num_week_third, weekIndex)
                else -> LibAppHelper.getString(R.string.di_num_week, weekIndex)
            }
            val missionDate = trainingMission.missionDate
            // Missions without a date get Long.MAX_VALUE, so they never count toward
            // weekDataPosition.
            val missionDateLong: Long = if(!TextUtils.isEmpty(missionDate)) dayFormat.parse(missionDate).time else Long.MAX_VALUE
            val weekName = FormatUtils.getWeekdayName(trainingMissionNet.weekIndex)
            index++
            if(!TextUtils.isEmpty(trainingMission.completeTime)) finishedIndexes.add(index)
            var todayChecked = false
            if(missionDate == currentDate) {
                todayChecked = true
                // Without a warm-up week earlier in the list the offset is -1, so weekSn 3 gives
                // currentWeek 2. After a warm-up week, weekSn 3 gives 3.
                currentWeek = weekIndex + weekOffset
            }
            val trainingDetailWeekData = TrainingDetailWeekData(
                trainingMission,
                missionDate,
                weekName,
                todayChecked
            )
            if(missionDateLong <= today) weekDataPosition++
            val nextIndex = i1 < userTrainingPlanCurrentResponse.userTrainingPlanCurrent.userTrainingMissionListCount
            var nextTypeIsNew = true
            if(nextIndex) {
                val nextData = userTrainingPlanCurrentResponse.userTrainingPlanCurrent.userTrainingMissionListList[i1]
                nextTypeIsNew = weekIndex != nextData.trainingMission.weekSn
            }
            weekList.add(trainingDetailWeekData)
            if(nextTypeIsNew) {
                val weekListNew = arrayListOf<TrainingDetailWeekData>()
                // A copy is needed because weekList is cleared below. Otherwise both rows would
                // hold an empty, reused list.
                weekListNew.addAll(weekList)
                val weeklySummaryUrl = if(weekListNew.isNotEmpty()) weekListNew[0].userTrainingMission.trainingMission.weeklySummaryUrl else ""
                // The header's planned-training count comes from the first weeklyList entry with
                // the same weekSn, or 0 when there is none.
                val havePlanNum = userTrainingPlanCurrentResponse.userTrainingPlanCurrent.weeklyListList.firstOrNull { weekIndex == it.weekSn }
                val havePlanNumValue = havePlanNum?.haveTrainingNum ?: 0
                val finishedIndexesNew = arrayListOf<Int>()
                finishedIndexesNew.addAll(finishedIndexes)
                // week header row
                retList.add(
                    TrainingDetailAdapterData(
                        0,
                        weekTitle,
                        null,
                        null,
                        finishedIndexesNew,
                        weeklySummaryUrl, havePlanNumValue
                    )
                )
                // Each row gets its own copy of the finished positions, for the same clearing
                // reason as the week list.
                val finishedIndexesDetail = arrayListOf<Int>().apply { addAll(finishedIndexes) }
                // week detail row
                retList.add(
                    TrainingDetailAdapterData(
                        1,
                        weekTitle,
                        weekDataPosition,
                        weekListNew,
                        finishedIndexesDetail
                    )
                )
                // Resetting these four values starts the next group with fresh positions and
                // counters.
                weekList.clear()
                finishedIndexes.clear()
                index = -1
                weekDataPosition = -1
            }
            i = i1
        }

        return RecycleViewData(retList, currentWeek)
    }

    /**
     * The constructor is internal, so only code in this module can build one. It carries the row
     * list and the week number found for the reference day.
     */
    class RecycleViewData internal constructor(
        val dataList: List<TrainingDetailAdapterData>,
        val currentWeek: Int
    )

    /**
     * Pairs the built rows with the response they were derived from.
     */
    class TrainingPlanResult internal constructor(
        val recycleViewData: RecycleViewData,
        val userTrainingPlanCurrentResponse: UserTrainingPlanCurrentResponse
    )

    /**
     * Pairs a plan id with a current-plan response.
     */
    class PlanIdResult internal constructor(
        val planId: Int,
        val userTrainingPlanCurrentResponse: UserTrainingPlanCurrentResponse
    )

    /*
     * Each call below builds a fresh LiveData, sets loading synchronously, then hands it to a callback that
     * replaces loading with success or error. Because loading is assigned through value, callers must
     * be on the main thread.
     */
    /**
     * 获取用户总指标
     */
    fun getUserTotalIndicator(): LiveData<Resource<UserTotalIndicatorResponse>> {
        val resourceLiveData = MutableLiveData<Resource<UserTotalIndicatorResponse>>()
        resourceLiveData.value = Resource.loading()
        // The manager fetches the indicators; the resource stays loading until it answers.
        EZONSystemTotalDataManager.instance.fetchIndicators(UserTotalIndicatorCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 获取推荐计划
     */
    fun getRecommendTrainPlan(context: Context): LiveData<Resource<GetRecommendTrainPlanResponse>> {
        val resourceLiveData = MutableLiveData<Resource<GetRecommendTrainPlanResponse>>()
        resourceLiveData.value = Resource.loading()
        EzonHttpApi.getRecommendTrainingPlan(context, RecommendTrainPlanCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 更新挑战状态
     */
    fun queryChallengeStatus(context: Context, challengeStatus: ChallengeStatus): LiveData<Resource<Boolean>> {
        val resourceLiveData = MutableLiveData<Resource<Boolean>>()
        resourceLiveData.value = Resource.loading()
        // The given status is sent through updateChallengeStatus, and the resource carries only a
        // Boolean.
        EzonHttpApi.updateChallengeStatus(context, challengeStatus, ChallengeStatusUpdateCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 获取训练计划
     */
    fun getPreTrainingPlan(context: Context, monthGroup: List<Boolean>?): LiveData<Resource<PreTPResponse>> {
        val resourceLiveData = MutableLiveData<Resource<PreTPResponse>>()
        resourceLiveData.value = Resource.loading()
        // monthGroup may be null and is passed on unchanged.
        EzonHttpApi.getPreTrainingPlan(context, monthGroup, PreTrainingPlanCallback(resourceLiveData))
        return resourceLiveData
    }

    /**
     * 获取训练计划配置信息包
     */
    fun getPlanConfigInfo(context: Context): LiveData<Resource<GetPlanConfigInfoResponse>> {
        val resourceLiveData = MutableLiveData<Resource<GetPlanConfigInfoResponse>>()
        resourceLiveData.value = Resource.loading()
        // Same pattern as the other fetches: no arguments beyond the context, and the response is
        // delivered as is.
        EzonHttpApi.getPlanConfigInfo(context, PlanConfigInfoCallback(resourceLiveData))
        return resourceLiveData
    }
}
