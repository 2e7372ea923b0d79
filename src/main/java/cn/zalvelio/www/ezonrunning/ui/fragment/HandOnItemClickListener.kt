/*
 * Handles a tap on a colour row. It stores the row's position as the fragment's selectedIndex,
 * rebinds every row so the highlight moves, then calls onRightClick, which returns the result and
 * finishes.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R

internal class HandOnItemClickListener(private val holder: HandOnFragment.ColorViewHolder, position: Int) : View.OnClickListener {

    private val position: Int = position

    override fun onClick(v: View?) {
        holder.fragment.selectedIndex = position
        holder.fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // Tapping a row therefore also saves and closes the screen, without the top bar's save
        // button.
        holder.fragment.onRightClick()
    }

}
