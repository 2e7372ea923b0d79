/*
 * Base for the section view holders. It keeps the inflated view and its context, and gives
 * subclasses formatters that show zero as "---". Its view model must be assigned before bindData
 * is called in subclasses that use it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.content.Context
import android.view.View
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.NumberUtils

abstract class ItemViewHolder  constructor( val itemView: View) {
    val context:Context

    /**
     * Non-zero values are formatted by NumberUtils.keepOneNumber; exactly 0.0f shows the
     * placeholder.
     */
    protected fun getText( f: Float): String {

        return if (f == 0.0f) "---"  else NumberUtils.keepOneNumber(f)

    }
    protected fun getTextInt( f: Int): String {
        return if (f == 0)"---" else f.toString()

    }
    init {
        context = itemView.context
    }

    abstract fun bindData(data: Movement.UserTotalIndicator?);
    /**
     * lateinit, so reading this before it is assigned throws.
     */
    lateinit var viewModel: IndicatorViewModel
}
