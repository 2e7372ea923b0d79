package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import kotlinx.coroutines.delay

class RefreshListener(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // hide the refresh indicator again after one second
        launchInGlobal {
            delay(1000)
            // The view is touched on the main thread; skipped if it was destroyed within that
            // second.
            runOnMain {
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            }

        }
        // Starts at once, without waiting for the delay.
        fragment.mainViewModel.refresh()

    }
}
