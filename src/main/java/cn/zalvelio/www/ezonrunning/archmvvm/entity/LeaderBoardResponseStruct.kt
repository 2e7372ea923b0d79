package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * One leaderboard reply with the board name it was asked for ([type], one of the LB_ names below)
 * and the month it covers ([rankType]: 0 this month, -1 last month).
 */
class LeaderBoardResponseStruct(
    val type: String,
    val rankType: Int,
    val leaderboardResponse: EzonGroup.LeaderboardResponse
) {
    companion object {
        const val LB_Group_Week = "LB_Group_Week"
        const val LB_Group_Month = "LB_Group_Month"
        const val LB_Group_User_Week = "LB_Group_User_Week"
        const val LB_Group_User_Month = "LB_Group_User_Month"
        const val LB_Group_User_Vdot_Month = "LB_Group_User_Vdot_Month"
        const val LB_Training_Camp_User_Week = "LB_Training_Camp_User_Week"
        const val LB_Training_Camp_User_Month = "LB_Training_Camp_User_Month"
        const val LB_Training_Camp_User_Vdot_Month = "LB_Training_Camp_User_Vdot_Month"

        /** Limit conditions name the group or camp the board is restricted to; the id follows. */
        const val LIMIT_CONDITION_EZON_GROUP = "ezonGroupId:"
        const val LIMIT_CONDITION_TRAINING_CAMP = "trainingCampId:"
    }
}
