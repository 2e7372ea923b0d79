/*
 * Base for tab sub view holders; each subclass redraws from a map of keyed IndicatorDayEntity
 * values, optionally comparing it with a previous-period map.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.database.entity.IndicatorDayEntity

abstract class TableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    var beforeData : IndicatorDayEntity? = null

    /**
     * 第一个参数如果传null则表示不去更新 比值 ------
     */
    abstract fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String,IndicatorDayEntity?>)

}
