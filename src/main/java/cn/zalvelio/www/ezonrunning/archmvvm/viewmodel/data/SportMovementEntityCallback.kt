/*
 * Receives the entity lookup result from MovementManager. On success it stores the entity in the
 * ViewModel, continues with loadByServerId, then starts MovementManager's background task. On
 * failure it ends loading, sets _finishedLiveData to false if unset, and toasts the message.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementManager

internal class SportMovementEntityCallback(private val viewModel: SportMovementViewModel) : MovementManager.EntityResultCallback {
    override fun onResult(resultCode: Int, message: String?, entity: SportMovementEntity) {
        // On success, loading stays on because loadByServerId continues the load; the background
        // task starts after it.
        if (resultCode == 0) {
            viewModel.mSportMovementEntity = entity
            viewModel.loadByServerId()
            MovementManager.getInstance().startBackgroundTask()
        } else {
            viewModel.isLoading = false
            if (viewModel._finishedLiveData.getValue() == null) {
                viewModel._finishedLiveData.postValue(false)
            }
            viewModel.showToast(message)
        }
    }
}
