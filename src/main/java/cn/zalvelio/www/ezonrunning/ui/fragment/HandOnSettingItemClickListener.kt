/*
 * Handles a tap on a duration row: stores the tapped duration as the fragment's selection, redraws
 * the whole list so the highlight moves, then saves at once through onRightClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R

class HandOnSettingItemClickListener(private val holder: HandOnSettingFragment.HandOnViewHolder, private val position: Int, private val fragment: HandOnSettingFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.selected = position
        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.notifyDataSetChanged()
        fragment.onRightClick()
    }
}
