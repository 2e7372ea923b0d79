/*
 * Reacts to the result of AgreeRunChatViewModel's available-days request. Status 0 ends loading
 * and publishes the returned days when data is present. Status -1 ends loading and shows the
 * message. Status 1 removes the callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Race

/** AgreeRunChatViewModel.requestInvitationDays 的请求结果回调。 */
internal class RequestInvitationDaysHandler(
    private val viewModel: AgreeRunChatViewModel
) : (MediatorLiveData<List<Race.CommentInfoModel>>, Resource<Invitation.GetTheLastSevenDaysAvailableResponse>) -> Unit {
    override fun invoke(
        liveData: MediatorLiveData<List<Race.CommentInfoModel>>,
        res: Resource<Invitation.GetTheLastSevenDaysAvailableResponse>
    ) {
        when (res.status) {
            0 -> {
                viewModel.finishLoading()
                val data = res.data
                if (data != null) {
                    // listList is the protobuf accessor for the repeated list field; null data
                    // leaves availableDaysData unchanged.
                    viewModel.availableDaysData.postValue(data.listList)
                }
            }
            -1 -> {
                viewModel.finishLoading()
                viewModel.showToast(res.message)
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
