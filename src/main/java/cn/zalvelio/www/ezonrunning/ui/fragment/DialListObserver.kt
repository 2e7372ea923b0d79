/*
 * Replaces the picker fragment's dial list with each emitted list. It clears first so no old
 * entries remain, then redraws the whole recycler view.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.ext.Fit829Dial

class DialListObserver(private val fragment: DialPickerFragment) : Observer<List<Fit829Dial>> {
    override fun onChanged(t: List<Fit829Dial>) {
        fragment.dialList.clear()
        fragment.dialList.addAll(t)
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }
}
