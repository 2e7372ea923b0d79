/*
 * Click handler that reports event code 11 to CardRegistry's card listener, if one is set.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

object IntensityClickListener: View.OnClickListener {

    override fun onClick(view: View) {
        CardRegistry.cardListener?.onEvent(view.context, 11)
    }
}
