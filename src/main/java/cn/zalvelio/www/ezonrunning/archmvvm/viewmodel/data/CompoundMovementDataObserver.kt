/*
 * Turns each status of a compound-movement Resource into ViewModel calls. Status 1 shows loading,
 * -1 hides it and toasts the message, and 0 hides it and posts the data. Any other status does
 * nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import com.zalvelio.protocbuf.entity.Movement

internal class CompoundMovementDataObserver(private val viewModel: SportCompoundDataViewModel) :
    (MediatorLiveData<Movement.CompoundMovementData>, Resource<Movement.CompoundMovementData>) -> Unit {
    override fun invoke(liveData: MediatorLiveData<Movement.CompoundMovementData>, res: Resource<Movement.CompoundMovementData>) {
        when(res.status) {
            -1 -> {
                viewModel.dismissLoading()
                viewModel.showToast(res.message)
            }
            1 -> viewModel.showLoading()
            0 -> {
                viewModel.dismissLoading()
                // A null res.data is posted as it is, unlike NearByRunnerObserver, which skips
                // empty results.
                viewModel.compoundDataLiveData.postValue(res.data)
            }
        }
    }
}
