/*
 * Click handler that reports event code 6 to CardRegistry's card listener, if one is set.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

object IndoorClickListener: View.OnClickListener {

    override fun onClick(view: View) {
        CardRegistry.cardListener?.onEvent(view.context, 6)
    }
}
