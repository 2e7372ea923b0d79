/*
 * Sends the tapped view's context to `CardRegistry.cardListener` as event 10, if set.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

internal object Vo2MaxClickListener
    : View.OnClickListener {
    override fun onClick(view: View) {
        CardRegistry.cardListener?.onEvent(view.context, 10)
    }
}
