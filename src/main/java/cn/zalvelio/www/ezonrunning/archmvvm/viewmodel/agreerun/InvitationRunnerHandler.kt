/*
 * Reacts to the result of AgreeRunChatViewModel's invitation request. Status 0 ends loading, then
 * reloads the invitation info and triggers a reload. Status -1 ends loading and shows the message.
 * Status 1 removes the callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.Race

/** AgreeRunChatViewModel.invitationRunner 的请求结果回调。 */
internal class InvitationRunnerHandler(
    private val viewModel: AgreeRunChatViewModel
) : (MediatorLiveData<List<Race.CommentInfoModel>>, Resource<Boolean>) -> Unit {
    override fun invoke(liveData: MediatorLiveData<List<Race.CommentInfoModel>>, res: Resource<Boolean>) {
        when (res.status) {
            0 -> {
                viewModel.finishLoading()
                viewModel.loadInvitationInfo()
                // Runs only on status 0, after loadInvitationInfo; status -1 reloads nothing.
                viewModel.triggerReload()
            }
            -1 -> {
                viewModel.finishLoading()
                viewModel.showToast(res.message)
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
