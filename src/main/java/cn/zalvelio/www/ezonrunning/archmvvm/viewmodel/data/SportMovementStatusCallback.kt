/*
 * Reacts to MovementManager's save result on the main thread. Status 0 loads the saved movement by
 * metaId. Any other status ends loading, sets _finishedLiveData to false if unset, and toasts the
 * message.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.http.MovementManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SportMovementStatusCallback(private val viewModel: SportMovementViewModel) :
    MovementManager.SaveResultListener {
    override fun onSaveResult(
        status: Int,
        message: String?,
        flowId: String?,
        metaId: Long
    ) {
        // Running in viewModelScope means the block is cancelled once the ViewModel is cleared, so
        // a late callback touches nothing.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            if (status == 0) {
                viewModel.loadByMetaId(metaId)
            } else {
                viewModel.isLoading = false
                if (viewModel._finishedLiveData.getValue() == null) {
                    viewModel._finishedLiveData.postValue(false)
                }
                viewModel.showToast(message)
            }
        }
    }
}
