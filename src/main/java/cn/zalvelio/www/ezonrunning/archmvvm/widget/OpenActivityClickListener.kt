/*
 * Forwards each click as event 9 to the registered card listener, if any.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

object OpenActivityClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        CardRegistry.cardListener?.onEvent(v.context, 9)
    }
}
