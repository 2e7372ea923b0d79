package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import cn.zalvelio.www.ezonrunning.archmvvm.entity.DataDes
import cn.zalvelio.www.http.MovementManager
import com.zalvelio.protocbuf.entity.Movement

internal class SportMovementDataCallback(private val viewModel: SportMovementViewModel) : MovementManager.MovementDataCallback {
    override fun onResult(resultCode: Int, message: String?, data: Movement.MovementData?) {
        // Loading is cleared on every result, success or not.
        viewModel.setLoading(false)
        if (resultCode == 0) {
            viewModel.movementDataLiveData.postValue(data)
            // finishedLiveData is written only while it has no value, so the first outcome is kept
            // and later results do not change it.
            if (viewModel.finishedLiveData.getValue() == null) {
                viewModel.finishedLiveData.postValue(true)
            }
            // The !! throws if the entity's serverIdd is null.
            viewModel.dataDesLiveData.postValue(DataDes(viewModel.getSportMovementEntity().serverIdd!!, viewModel.isFromCache()))
            viewModel.runLoginTipCheck()
        } else {
            if (viewModel.finishedLiveData.getValue() == null) {
                viewModel.finishedLiveData.postValue(false)
            }
        }

    }
}
