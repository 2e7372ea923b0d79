/*
 * Reacts to the result of HomepageInvitationViewModel's invitation-count refresh. Status 0
 * refreshes and publishes the response when it is present. Status -1 refreshes and shows the
 * server message or the req_error fallback. Status 1 removes the callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Invitation
import com.cyrorio.lib.base.app.LibAppHelper

/** HomepageInvitationViewModel.refreshInvitationCount 的请求结果回调。 */
internal class RefreshInvitationCountHandler(
    private val viewModel: HomepageInvitationViewModel
) : (MediatorLiveData<Invitation.GetMyInvitationListResponse>, Resource<Invitation.GetMyInvitationListResponse>) -> Unit {
    override fun invoke(
        liveData: MediatorLiveData<Invitation.GetMyInvitationListResponse>,
        res: Resource<Invitation.GetMyInvitationListResponse>
    ) {
        when (res.status) {
            0 -> {
                viewModel.performRefresh()
                val list = res.data
                if (list != null) {
                    // The whole GetMyInvitationListResponse is posted into myInvitationList, not a
                    // list or count taken from it.
                    viewModel.myInvitationList.postValue(list)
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
