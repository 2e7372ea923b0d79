/*
 * Reacts to the result of HomepageInvitationViewModel's open request. Status 0 refreshes and marks
 * loadingState true, then reloads the homepage invitation only when data is present. Status -1
 * reloads the homepage invitation regardless, then shows a toast with the server message or the
 * req_error text.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Invitation
import com.cyrorio.lib.base.app.LibAppHelper

/** HomepageInvitationViewModel.openFindRunnerSet 的请求结果回调。 */
internal class OpenFindRunnerSetHandler(
    private val viewModel: HomepageInvitationViewModel
) : (MediatorLiveData<Invitation.GetHomepageInvitationInfoResponse>, Resource<Boolean>) -> Unit {
    override fun invoke(
        liveData: MediatorLiveData<Invitation.GetHomepageInvitationInfoResponse>,
        res: Resource<Boolean>
    ) {
        when (res.status) {
            0 -> {
                viewModel.performRefresh()
                // loadingState is set to true before the null check, so it is posted even when
                // data is null.
                viewModel.loadingState.postValue(true)
                val data = res.data
                if (data != null) {
                    viewModel.loadHomepageInvitation()
                }
            }
            -1 -> {
                viewModel.performRefresh()
                // Unlike status 0, this reload does not depend on res.data.
                viewModel.loadHomepageInvitation()
                val message = res.message
                viewModel.showToast(message ?: LibAppHelper.getString(R.string.req_error))
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
