/*
 * Handles a leaderboard Resource for SportDataAboutViewModel by posting the response's lbListList
 * to nearByRunnersData. Only status 0 with data present does anything. Loading, failure and other
 * statuses are ignored, so the previous list stays in nearByRunnersData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.EzonGroup

internal class NearByRunnerObserver(private val viewModel: SportDataAboutViewModel) :
    (MediatorLiveData<List<EzonGroup.Leaderboard>>, Resource<LeaderBoardResponseStruct>) -> Unit {
    override fun invoke(liveData: MediatorLiveData<List<EzonGroup.Leaderboard>>, res: Resource<LeaderBoardResponseStruct>) {
        when(res.status) {
            0 -> {
                res.data?.let {
                    viewModel.nearByRunnersData.postValue(it.leaderboardResponse.lbListList)
                }
            }
        }
    }

}
