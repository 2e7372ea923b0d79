/*
 * Handles a tap on one AutoPagingFragment time row. It makes that row's position the fragment's
 * current value, redraws the list, then runs the fragment's save action.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R

class AutoPagingItemClickListener(private val holder: AutoPagingFragment.TimeItemHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.fragment.currentValue = position
        holder.fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        holder.fragment.onRightClick()
    }
}
