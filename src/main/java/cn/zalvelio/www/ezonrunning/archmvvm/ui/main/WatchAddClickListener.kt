/*
 * Relays a click on a WatchAddViewHolder to addWatch on its fragment's main view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View

class WatchAddClickListener(private val holder: HomeFragment.WatchAddViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.mainViewModel.addWatch()
    }
}
