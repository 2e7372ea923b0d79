/*
 * Mirrors the loading status onto the picker's swipe-to-refresh spinner. The spinner shows while
 * isLoading is true and hides otherwise, and the layout is looked up by id on each change.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus

class LoadingStatusObserver(private val fragment: DialPickerFragment) : Observer<LoadingStatus> {
    override fun onChanged(t: LoadingStatus) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = t.isLoading
    }
}
