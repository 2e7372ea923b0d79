/*
 * Receives the movement-data result from MovementManager and publishes it through
 * SportMovementViewModel's LiveData fields. Either outcome clears isLoading. _finishedLiveData is
 * set only while it still reads null, so the first result decides it and later ones leave it
 * alone.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import cn.zalvelio.www.ezonrunning.archmvvm.entity.DataDes
import cn.zalvelio.www.http.MovementManager
import com.zalvelio.protocbuf.entity.Movement

internal class SportMovementDataCallback(private val viewModel: SportMovementViewModel) : MovementManager.MovementDataCallback {
    override fun onResult(resultCode: Int, message: String?, data: Movement.MovementData?) {
        viewModel.isLoading = false
        if (resultCode == 0) {
            viewModel._movementDataLiveData.postValue(data)
            if (viewModel._finishedLiveData.getValue() == null) {
                viewModel._finishedLiveData.postValue(true)
            }
            // getServerIdd()!! throws if the stored entity has no server id when data arrives.
            viewModel._dataDesLiveData.postValue(DataDes(viewModel.mSportMovementEntity.getServerIdd()!!, viewModel.isFromCache))
            viewModel.checkLoginTip()
        } else {
            if (viewModel._finishedLiveData.getValue() == null) {
                viewModel._finishedLiveData.postValue(false)
            }
        }

    }
}
