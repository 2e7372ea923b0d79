/*
 * Singleton androidx.lifecycle Observer that only writes each Trainingplan.PreTPResponse it
 * receives to the debug log.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import androidx.lifecycle.Observer
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.utils.EZLog

object PreCommitPlanObserver : Observer<Trainingplan.PreTPResponse?> {
    override fun onChanged(resp: Trainingplan.PreTPResponse?) {
        // A null response is still logged, as the text "null".
        EZLog.d("getPreCommitPlanLiveData $resp")
    }
}
