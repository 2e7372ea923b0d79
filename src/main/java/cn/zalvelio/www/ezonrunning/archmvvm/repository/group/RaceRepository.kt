/*
 * Starts group and race requests through EzonHttpApi and returns each result as a fresh LiveData
 * that holds loading until the matching callback sets success or error. The one local computation
 * is findNearestRace, which picks the race closest to the present, favouring races not yet started
 * over ones already begun. getRaceList hands the repository itself to RaceListCallback along with
 * the LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupApplyResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCancelApplyResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupDetailResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupExitResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMineResponse
import com.zalvelio.protocbuf.entity.EzonGroup.LeaderboardRequest
import com.zalvelio.protocbuf.entity.Race.EzonUsageScenarios
import com.zalvelio.protocbuf.entity.Race.GetRegRaceMemberListResponse
import com.zalvelio.protocbuf.entity.Race.RaceDetailResponse
import com.zalvelio.protocbuf.entity.Race.RaceInfo
import com.zalvelio.protocbuf.entity.Race.RegRaceResponse
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

class RaceRepository {
    /**
     * This is the pattern of the raceStartTime strings. The one formatter is shared by every
     * findNearestRace call on this repository.
     */
    private val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")
    /**
     * 获取群信息
     */
    fun getMyGroups(context: Context): LiveData<Resource<EzonGroupMineResponse>> {
        val liveData = MutableLiveData<Resource<EzonGroupMineResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getMyEzonGroups(context, GroupMineCallback(liveData))
        return liveData
    }

    /**
     * 报名比赛
     * @param context 上下文
     * @param raceId 比赛id
     *
     * @return [RegRaceResponse]
     */
    fun registerRace(context: Context, raceId: Int): LiveData<Resource<RegRaceResponse>> {
        val liveData = MutableLiveData<Resource<RegRaceResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.regRace(context, raceId, RegRaceCallback(liveData))
        return liveData
    }

    fun applyToGroup(context: Context, id: Long): LiveData<Resource<EzonGroupApplyResponse>> {
        val liveData = MutableLiveData<Resource<EzonGroupApplyResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.applyEzonGroup(context, id, GroupApplyCallback(liveData))
        return liveData
    }

    /**
     * Pairs a race list with the race chosen as nearest, which may be null.
     */
    class RaceSelection(val races: List<RaceInfo>, private val nearestRace: RaceInfo?)

    /**
     * 查询比赛
     * @param context 上下文
     * @param usageScenarios 使用场景[EzonUsageScenarios]
     *
     * @return [RaceSelection]
     */
    fun getRaceList(
        context: Context,
        id: Long,
        usageScenarios: EzonUsageScenarios
    ): LiveData<Resource<RaceSelection>> {
        val liveData = MutableLiveData<Resource<RaceSelection>>()
        liveData.value = Resource.loading()
        /**
         * Passing this gives the callback a reference to this repository along with the LiveData
         * it fills.
         */
        EzonHttpApi.getRaceList(context, id, usageScenarios, RaceListCallback(this,liveData))
        return liveData
    }

    /**
     * 获取排行榜数据
     * @param context 上下文
     * @param lb_name 排行榜名称
     * @param limit_conditions 限制条件
     * @param rankType 排行榜类型
     *
     * @return [LeaderBoardResponseStruct]
     */
    fun getLeaderboard(
        context: Context,
        lb_name: String,
        limit_conditions: String,
        rankType: Int
    ): LiveData<Resource<LeaderBoardResponseStruct>> {
        // rankType never goes into the request; it travels with lb_name to LeaderboardCallback.
        val request = LeaderboardRequest.newBuilder().setLbName(lb_name)
            .setLimitConditions(limit_conditions).build()

        val liveData = MutableLiveData<Resource<LeaderBoardResponseStruct>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getLeaderboard(context, request, LeaderboardCallback(lb_name,rankType,liveData))
        return liveData
    }

    /**
     * Returns null for an empty list. Otherwise one pass keeps in diffTime the start time minus
     * now of the race picked so far, which is positive for races ahead and negative for races
     * already started.
     */
    fun findNearestRace(raceList: List<RaceInfo>): RaceInfo? {
        if (raceList.isNotEmpty()) {
            val now = Date()
            var diffTime = Long.MAX_VALUE
            var raceIndex: Int = 0

            raceList.forEachIndexed { index, raceInfo ->

                val raceTime = dateFormat.parse(raceInfo.raceStartTime)
                // time is the number of milliseconds until the race starts. A start exactly at now
                // counts as begun with time 0, and later upcoming races then do not replace it.
                val time = raceTime.time - now.time
                if (raceTime.after(now)) {//未开始
                    // An upcoming race replaces a picked race whose diffTime is negative, so it
                    // beats any race that started earlier.
                    if (diffTime < 0) {//上一场比赛已经开始
                        diffTime = time
                        raceIndex = index
                    }
                    // Among upcoming races the smallest gap wins, and ties keep the earlier one.
                    // For example, races 2 h and 30 min ahead leave the 30 min one picked.
                    if (diffTime > time) {
                        diffTime = time
                        raceIndex = index
                    }
                } else {//已经开始
                    // A started race is taken when nothing has been picked yet.
                    if (diffTime == Long.MAX_VALUE) {
                        diffTime = time
                        raceIndex = index
                    } else {
                        // Otherwise a started race wins only with a larger, less negative gap. A
                        // positive diffTime is never smaller than a negative time, so -1 h
                        // replaces -3 h but never replaces +2 h.
                        if (diffTime < time) {
                            diffTime = time
                            raceIndex = index
                        }
                    }

                }
            }

            // raceIndex starts at 0, but the first race always sets it, since Long.MAX_VALUE is
            // replaced in either branch.
            return raceList[raceIndex]
        }
        return null
    }

    fun cancelApply(context: Context, id: Long): LiveData<Resource<EzonGroupCancelApplyResponse>> {
        val liveData = MutableLiveData<Resource<EzonGroupCancelApplyResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.cancelEzonGroupApply(context, id, GroupCancelApplyCallback(liveData))
        return liveData
    }

    fun getGroupDetail(context: Context, id: Long): LiveData<Resource<EzonGroupDetailResponse>> {
        val liveData = MutableLiveData<Resource<EzonGroupDetailResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getEzonGroupDetail(context, id, GroupDetailCallback(liveData))
        return liveData
    }

    fun exitGroup(context: Context, id: Long): LiveData<Resource<EzonGroupExitResponse>> {
        val liveData = MutableLiveData<Resource<EzonGroupExitResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.exitEzonGroup(context, id, GroupExitCallback(liveData))
        return liveData
    }

    /**
     * Race details and registered members are fetched by the same id-only pattern. Each call
     * returns a new LiveData, so observing an earlier one never shows a later call's result.
     */
    fun getRaceDetail(context: Context, id: Long): LiveData<Resource<RaceDetailResponse>> {
        val liveData = MutableLiveData<Resource<RaceDetailResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getRaceDetail(context, id, RaceDetailCallback(liveData))
        return liveData
    }

    fun getRegRaceMembers(context: Context, id: Long): LiveData<Resource<GetRegRaceMemberListResponse>> {
        val liveData = MutableLiveData<Resource<GetRegRaceMemberListResponse>>()
        liveData.value = Resource.loading()
        EzonHttpApi.getRegRaceMemberList(context, id, RaceMemberListCallback(liveData))
        return liveData
    }

    companion object {

    }

}
