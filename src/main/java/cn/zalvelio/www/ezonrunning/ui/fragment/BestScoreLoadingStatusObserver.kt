/*
 * Mirrors each LoadingStatus on a BestScoreFragment: the swipe layout's refresh spinner and the
 * fragment's loading indicator both follow isLoading, and null updates are ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus

class BestScoreLoadingStatusObserver(private val fragment: BestScoreFragment) : Observer<LoadingStatus> {

    override fun onChanged(t: LoadingStatus?) {
        t?.run {
            // requireView throws when the fragment has no view, so updates must only arrive while
            // its view exists.
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = isLoading
            if (isLoading) {
                fragment.showLoading()
            } else {
                fragment.hideLoading()
            }
        }
    }
}
