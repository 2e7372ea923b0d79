/*
 * Handles a tap on a DeviceStyleFragment row. It stores the row's position in the fragment's
 * selectedValue, rebinds every row of its RecyclerView, then calls the fragment's onRightClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R

internal class SelectionClickListener(private val holder: DeviceStyleFragment.DeviceStyleViewHolder, position: Int) : View.OnClickListener {

    private val position: Int = position

    override fun onClick(v: View?) {
        holder.fragment.selectedValue = position
        holder.fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // The position is fixed when the listener is created at bind time.
        holder.fragment.onRightClick()
    }
}
