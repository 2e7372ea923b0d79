/*
 * Handles the result of a last-medal-list request for MedalInfoViewModel: a success publishes the
 * response to lastMedalListLiveData and an error shows a toast.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Status
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Medal
import com.cyrorio.lib.base.app.LibAppHelper
import kotlin.jvm.functions.Function2

internal class LastMedalsCallback(private val viewModel: MedalInfoViewModel) :
    Function2<MutableLiveData<Medal.GetLastMedalListResponse>, Resource<Medal.GetLastMedalListResponse>, Unit> {
    override fun invoke(
        liveData: MutableLiveData<Medal.GetLastMedalListResponse>,
        it: Resource<Medal.GetLastMedalListResponse>
    ) {
        when (it.status) {
            Status.SUCCESS -> {
                // Assigned as is, so a success with null data sets the value to null; setting
                // value must happen on the main thread.
                viewModel.lastMedalListLiveData.value = it.data
            }
            Status.ERROR -> {
                // Uses the req_error string when the resource has no message; LOADING has no
                // branch, so it does nothing.
                viewModel.showToast(
                    it.message ?: LibAppHelper.getString(R.string.req_error)
                )
            }
        }

    }
}
