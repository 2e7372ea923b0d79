package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View
import com.zalvelio.sportwatch.connect.BLEManagerProxy

/**
 * A single stateless object, so one instance can serve every connect button.
 */
object WatchConnectClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        BLEManagerProxy.getInstance().connect()
    }
}
