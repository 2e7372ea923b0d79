/*
 * A tap on a row in LockTimeSettingFragment's list stores the row's position as the fragment's
 * currentValue and redraws the whole list. It then saves at once through onRightClick, so one tap
 * both picks and submits.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R

class OptionClickListener(private val adapter: LockTimeSettingFragment.LockTimeViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.fragment.currentValue = position
        adapter.fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        adapter.fragment.onRightClick()
    }
}
