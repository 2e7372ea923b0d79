/*
 * Base holder for FactoryListAdapter that caches contexts and resources at construction and leaves
 * bindView to subclasses.
 */
package cn.zalvelio.www.ezonrunning.pager

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class FactoryListViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val appContext: Context
    val resources: Resources
    val context: Context
    init {
        appContext = itemView.context!!.applicationContext!!
        // Resources come from the application context, not the view's own context.
        resources = itemView.context!!.applicationContext.resources!!
        context = itemView.context
    }

    abstract fun bindView(item: T, position:Int)
}
