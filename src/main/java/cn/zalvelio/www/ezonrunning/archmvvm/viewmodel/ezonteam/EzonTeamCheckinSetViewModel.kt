package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel

/**
 * Team check-in settings. Its result handlers (check-in, update of the check-in set) drive the
 * loading state and toasts through it.
 */
class EzonTeamCheckinSetViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set to true once an edit of the check-in set has been saved.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    // Gives the result handlers access to hideLoading()
    internal fun dismissLoading() {
        hideLoading()
    }
}
