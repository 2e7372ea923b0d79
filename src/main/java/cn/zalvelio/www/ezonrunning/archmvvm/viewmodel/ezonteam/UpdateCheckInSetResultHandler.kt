/*
 * Turns each state of a check-in settings update into feedback on EzonTeamCheckinSetViewModel.
 * Status 1 shows the loading indicator. Status 0 dismisses it, shows the edit success text, posts
 * true to loadingLiveData and sends the team refresh event. Status -1 dismisses it and shows the
 * server message, falling back to the edit failure text when that message is null. Any other
 * status changes nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

internal class UpdateCheckInSetResultHandler(private val viewModel: EzonTeamCheckinSetViewModel) :
    Function2<MediatorLiveData<Boolean>, Resource<Boolean>, Unit> {
    override fun invoke(input: MediatorLiveData<Boolean>, res: Resource<Boolean>) {
        // status: -1 failed, 0 succeeded, 1 loading
        when (res.status) {
            1 ->
                viewModel.showLoading()
            0 -> {
                viewModel.dismissLoading()
                viewModel.showToast(LibAppHelper.getString(R.string.edit_suc))
                viewModel.loadingLiveData.postValue(true)
                LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel").post(
                    LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
            }
            -1 -> {
                viewModel.dismissLoading()
                viewModel.showToast(res.message ?: LibAppHelper.getString(R.string.edit_fail))
            }
        }
    }
}
