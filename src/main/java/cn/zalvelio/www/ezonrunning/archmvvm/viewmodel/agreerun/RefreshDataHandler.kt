/*
 * Reacts to the result of HomepageInvitationViewModel's leaderboard refresh. Status 0 refreshes
 * and, when data exists, publishes its leaderboard entries. Status -1 refreshes and shows the
 * server message, or the req_error text when there is none. Status 1 removes the callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonGroup
import com.cyrorio.lib.base.app.LibAppHelper

/** HomepageInvitationViewModel.refreshData 的请求结果回调。 */
internal class RefreshDataHandler(
    private val viewModel: HomepageInvitationViewModel
) : (MediatorLiveData<List<EzonGroup.Leaderboard>>, Resource<LeaderBoardResponseStruct>) -> Unit {
    override fun invoke(
        liveData: MediatorLiveData<List<EzonGroup.Leaderboard>>,
        res: Resource<LeaderBoardResponseStruct>
    ) {
        when (res.status) {
            0 -> {
                viewModel.performRefresh()
                val data = res.data
                // With null data on status 0, leaderboard keeps its previous value.
                if (data != null) {
                    // lbListList is the protobuf accessor for the repeated lbList field inside
                    // leaderboardResponse.
                    viewModel.leaderboard.postValue(data.leaderboardResponse.lbListList)
                }
            }
            -1 -> {
                viewModel.performRefresh()
                val message = res.message
                viewModel.showToast(message ?: LibAppHelper.getString(R.string.req_error))
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
