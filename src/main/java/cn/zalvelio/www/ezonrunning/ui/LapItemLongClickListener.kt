/*
 * Forwards a long press on a lap row to the activity with the captured position and returns its
 * consumed flag; a non-LineItemView or null view makes the cast throw.
 */
package cn.zalvelio.www.ezonrunning.ui

import android.view.View

import cn.zalvelio.www.ezonrunning.view.LineItemView

internal class LapItemLongClickListener(
    private val owner: IntervalRunSetActivity.LapAdapter,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val activity: IntervalRunSetActivity = owner.activity
        return activity.onItemLongClick(v as LineItemView, position)
    }
}
