/*
 * Refreshes the watch list after a 200 ms pause. On the main thread it redraws the whole adapter,
 * smooth-scrolls to the position only when it is zero or more, then always passes that position to
 * updateBatteryInfo.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.runOnMain
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun updateWatchList(fragment: HomeFragment, position: Ref.IntRef) {
    delay(200)
    runOnMain {
        // view!! throws if the fragment's view was destroyed during the delay.
        fragment.view!!.findViewById<RecyclerView>(R.id.watch_recycler_view).adapter?.notifyDataSetChanged()
        if (position.element >= 0) {
            fragment.view!!.findViewById<RecyclerView>(R.id.watch_recycler_view)
                .smoothScrollToPosition(position.element)
        }
        fragment.updateBatteryInfo(position.element)
    }
}
