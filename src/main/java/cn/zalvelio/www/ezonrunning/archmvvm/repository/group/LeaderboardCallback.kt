/*
 * Each leaderboard request gets its own callback holding lbName and rankType, so replies for
 * different boards or months that share one LiveData can still be told apart.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.LeaderboardResponse

/**
 * Wraps a leaderboard reply with the board name and month it was asked for.
 */
internal class LeaderboardCallback(
    private val lbName: String,
    private val rankType: Int,
    val liveData: MutableLiveData<Resource<LeaderBoardResponseStruct>>
) : ResultCallback<LeaderboardResponse> {
    override fun onResult(status: Int, msg: String?, data: LeaderboardResponse?) {
        liveData.value = when (status) {
            // A null reply yields success with null data, because the struct needs a non-null
            // response. For example, LB_Group_Week with rankType -1 and a reply yields
            // LeaderBoardResponseStruct(LB_Group_Week, -1, reply).
            0 -> Resource.success(data?.let { LeaderBoardResponseStruct(lbName, rankType, it) })
            else -> Resource.error(msg)
        }
    }
}
