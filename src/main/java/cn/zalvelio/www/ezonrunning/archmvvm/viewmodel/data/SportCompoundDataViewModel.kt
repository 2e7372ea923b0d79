/*
 * Holds compound movement data in compoundDataLiveData, which CompoundMovementDataObserver fills.
 * That observer also drives this ViewModel's loading and toast state through dismissLoading,
 * showLoading and showToast.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RepositoryStub
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.protocbuf.entity.Movement

class SportCompoundDataViewModel(application: Application) : BaseViewModel(application) {
    private val compoundRepository = RepositoryStub()

    internal val compoundDataLiveData = MediatorLiveData<Movement.CompoundMovementData>()

    // Gives the result callback access to hideLoading()
    internal fun dismissLoading() {
        hideLoading()
    }
}
