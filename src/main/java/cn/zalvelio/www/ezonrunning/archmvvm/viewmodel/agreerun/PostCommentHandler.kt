/*
 * Reacts to the result of AgreeRunChatViewModel's postComment. Status 0 ends loading, asks for
 * newer comments and posts true to statusFlagData. Status -1 ends loading and shows the message.
 * Status 1 removes the callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Race

/** AgreeRunChatViewModel.postComment 的请求结果回调。 */
internal class PostCommentHandler(
    private val viewModel: AgreeRunChatViewModel
) : (MediatorLiveData<Invitation.InvitationInfo>, Resource<Race.OperateUserCommentResponse>) -> Unit {
    override fun invoke(
        liveData: MediatorLiveData<Invitation.InvitationInfo>,
        res: Resource<Race.OperateUserCommentResponse>
    ) {
        when (res.status) {
            0 -> {
                viewModel.finishLoading()
                // The OperateUserCommentResponse body is never read; success alone triggers the
                // newer-comments load.
                viewModel.triggerLoadNewer()
                viewModel.statusFlagData.postValue(true)
            }
            -1 -> {
                viewModel.finishLoading()
                viewModel.showToast(res.message)
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
