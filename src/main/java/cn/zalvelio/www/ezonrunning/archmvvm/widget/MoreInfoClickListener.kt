/*
 * Forwards a card click to the registered CardRegistry listener as event 1 with the view's
 * context, and does nothing if no listener is set.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

internal object MoreInfoClickListener : View.OnClickListener {
    override fun onClick(it: View) {
        val cardListener = CardRegistry.cardListener
        cardListener?.run {
            onEvent(it.context, 1)
        }
    }

}
