/*
 * Turns each state of a team check-in request into feedback on EzonTeamCheckinSetViewModel. Status
 * 1 shows the loading indicator. Status 0 dismisses it, shows the check-in done text and posts a
 * refresh event on the team channel. Status -1 dismisses it and shows the server message, or a
 * retry text when that message is null. Any other status does nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

internal class CheckinEzonTeamResultHandler(private val viewModel: EzonTeamCheckinSetViewModel) :
    Function2<MediatorLiveData<String>, Resource<Boolean>, Unit> {
    override fun invoke(input: MediatorLiveData<String>, res: Resource<Boolean>) {
        // status: -1 failed, 0 succeeded, 1 loading
        when (res.status) {
            1 ->
                viewModel.showLoading()
            0 -> {
                viewModel.dismissLoading()
                viewModel.showToast(LibAppHelper.getString(R.string.text_group_checkin_done))
                LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel").post(
                    LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
            }
            -1 -> {
                viewModel.dismissLoading()
                viewModel.showToast(res.message ?: LibAppHelper.getString(R.string.fail_try_again))
            }
        }
    }
}
