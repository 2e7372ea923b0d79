/*
 * Reacts to the result of HomepageInvitationViewModel's close request. Status 0 always calls
 * performRefresh, but it sets refreshState and posts on RefreshFindRunnerEventChannel only when
 * the result carries data. Status -1 refreshes and shows a toast, and status 1 removes the
 * callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus

/** HomepageInvitationViewModel.closeFindRunnerSet 的请求结果回调。 */
internal class CloseFindRunnerSetHandler(
    private val viewModel: HomepageInvitationViewModel
) : (MediatorLiveData<Boolean>, Resource<Boolean>) -> Unit {
    override fun invoke(liveData: MediatorLiveData<Boolean>, res: Resource<Boolean>) {
        when (res.status) {
            0 -> {
                viewModel.performRefresh()
                val data = res.data
                // A status-0 result with null data only runs performRefresh; no state change or
                // bus event follows.
                if (data != null) {
                    viewModel.refreshState.postValue(true)
                    // This is RefreshFindRunnerEventChannel, a different channel from the
                    // RefreshFindRunnerInvitationEventChannel used by the invitation handlers.
                    LiveDataEventBus.instance.getChannel(
                        "RefreshFindRunnerEventChannel",
                        Boolean::class.java
                    ).post(true)
                }
            }
            -1 -> {
                viewModel.performRefresh()
                val message = res.message
                // Falls back to the req_error string when the server gives no message.
                viewModel.showToast(message ?: LibAppHelper.getString(R.string.req_error))
            }
            1 -> { viewModel.removeCallback() }
        }
    }
}
