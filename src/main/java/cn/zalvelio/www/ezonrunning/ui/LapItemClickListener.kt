/*
 * Forwards a click on a lap row to the adapter's activity, passing the view and the row position
 * fixed at construction.
 */
package cn.zalvelio.www.ezonrunning.ui

import android.view.View

internal class LapItemClickListener(private val owner: IntervalRunSetActivity.LapAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val activity: IntervalRunSetActivity = owner.activity
        activity.onItemClick(v, position)
    }
}
