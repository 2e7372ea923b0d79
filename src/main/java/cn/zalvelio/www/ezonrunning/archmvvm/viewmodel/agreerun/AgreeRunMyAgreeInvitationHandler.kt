/*
 * Reacts to the result of MedalInvitationViewModel's agree or decline request. Status 0 refreshes,
 * reloads the list, broadcasts on RefreshFindRunnerInvitationEventChannel and, for an agree,
 * publishes the invitation. Status -1 only refreshes and shows a toast, so the list is not
 * reloaded and no event is posted.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Invitation
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus

/** MedalInvitationViewModel.agreeInvitation 的请求结果回调。 */
internal class AgreeRunMyAgreeInvitationHandler(
    private val viewModel: MedalInvitationViewModel,
    private val isAgree: Boolean,
    private val invitation: Invitation.InvitationInfo
) : (MediatorLiveData<List<Invitation.InvitationInfo>>, Resource<Boolean>) -> Unit {
    override fun invoke(
        liveData: MediatorLiveData<List<Invitation.InvitationInfo>>,
        res: Resource<Boolean>
    ) {
        when (res.status) {
            0 -> {
                viewModel.performRefresh()
                viewModel.loadData()
                LiveDataEventBus.instance.getChannel(
                    "RefreshFindRunnerInvitationEventChannel",
                    Boolean::class.java
                ).post(true)
                // postValue can be called from any thread; observers receive invitation on the
                // main thread.
                if (isAgree) {
                    viewModel.currentInvitationLiveData.postValue(invitation)
                }
            }
            -1 -> {
                viewModel.performRefresh()
                val message = res.message
                // When res.message is null the req_error string resource is shown instead, so the
                // toast always has text.
                viewModel.showToast(message ?: LibAppHelper.getString(R.string.req_error))
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
