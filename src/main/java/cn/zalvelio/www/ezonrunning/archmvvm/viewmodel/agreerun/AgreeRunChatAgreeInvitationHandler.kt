/*
 * Reacts to the result of AgreeRunChatViewModel's agree or decline request on an invitation.
 * Status 0 and status -1 both end loading, reload the invitation info and post true on the
 * RefreshFindRunnerInvitationEventChannel bus channel. Status -1 also shows the server message.
 * Status 0 additionally passes the invitation on when it was an agree. Status 1 removes the
 * callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.Invitation
import com.cyrorio.lib.base.eventbus.LiveDataEventBus

/** AgreeRunChatViewModel.agreeInvitation 的请求结果回调。 */
internal class AgreeRunChatAgreeInvitationHandler(
    private val viewModel: AgreeRunChatViewModel,
    private val isAgree: Boolean,
    private val info: Invitation.InvitationInfo
) : (MediatorLiveData<Invitation.InvitationInfo>, Resource<Boolean>) -> Unit {
    override fun invoke(liveData: MediatorLiveData<Invitation.InvitationInfo>, res: Resource<Boolean>) {
        // A status other than 0, -1 or 1 matches no branch, so nothing happens for it.
        when (res.status) {
            0 -> {
                viewModel.finishLoading()
                viewModel.loadInvitationInfo()
                LiveDataEventBus.instance.getChannel(
                    "RefreshFindRunnerInvitationEventChannel",
                    Boolean::class.java
                ).post(true)
                // Only an agree (isAgree true) publishes info to pendingInvitationData; a decline
                // still refreshes and broadcasts but leaves that LiveData untouched.
                if (isAgree) {
                    viewModel.pendingInvitationData.postValue(info)
                }
            }
            -1 -> {
                viewModel.finishLoading()
                // res.message goes to the toast as is, with no fallback text when it is null.
                viewModel.showToast(res.message)
                viewModel.loadInvitationInfo()
                LiveDataEventBus.instance.getChannel(
                    "RefreshFindRunnerInvitationEventChannel",
                    Boolean::class.java
                ).post(true)
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
