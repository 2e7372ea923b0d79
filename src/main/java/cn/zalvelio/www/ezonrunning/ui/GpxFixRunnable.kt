/*
 * Hands the activity's "file" string-list intent extra to the fixer's test loader when run; a
 * missing extra throws.
 */
package cn.zalvelio.www.ezonrunning.ui

import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.GpsFixerImpl

internal class GpxFixRunnable(private val activity:TestGpxFixActivity, private val fixer: GpsFixerImpl):Runnable{
    override fun run() {
        val extra = activity.intent.getStringArrayListExtra("file")
        fixer.loadTestFiles(extra!!)
    }
}
