/*
 * Observes pre-commit training-plan responses and only logs each one, leaving the fragment's state
 * untouched.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import androidx.lifecycle.Observer
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.utils.EZLog

object HomeFragmentPreCommitPlanObserver: Observer<Trainingplan.PreTPResponse> {
    override fun onChanged(it: Trainingplan.PreTPResponse?) {
        EZLog.d("getPreCommitPlanLiveData $it")
    }
}
