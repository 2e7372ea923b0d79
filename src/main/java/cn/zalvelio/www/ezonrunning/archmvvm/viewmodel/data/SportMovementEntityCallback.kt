package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementManager

internal class SportMovementEntityCallback(private val viewModel: SportMovementViewModel) : MovementManager.EntityResultCallback {
    override fun onResult(resultCode: Int, message: String?, entity: SportMovementEntity) {
        // On success, loading stays on because loadByServerIdOf continues the load; the background
        // task starts after it.
        if (resultCode == 0) {
            viewModel.setSportMovementEntity(entity)
            viewModel.loadByServerIdOf()
            MovementManager.getInstance().startBackgroundTask()
        } else {
            viewModel.setLoading(false)
            if (viewModel.finishedLiveData.getValue() == null) {
                viewModel.finishedLiveData.postValue(false)
            }
            viewModel.showToast(message)
        }
    }
}
