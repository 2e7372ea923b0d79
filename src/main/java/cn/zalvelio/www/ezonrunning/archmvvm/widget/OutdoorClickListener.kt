/*
 * Click handler that reports event code 5 to CardRegistry's card listener, if one is set.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

object OutdoorClickListener: View.OnClickListener {

    override fun onClick(view: View) {
        CardRegistry.cardListener?.onEvent(view.context, 5)
    }
}
