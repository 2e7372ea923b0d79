/*
 * Supplies ad banner cards to a RecyclerView. Adapter positions are folded onto the list with
 * modulo, so a list of two or more repeats without end. In month-report mode every card is bound
 * with no entity and shows placeholder text. A click on a card passes the folded index to the
 * listener given through setOnItemClickListener.
 */
package cn.zalvelio.www.ezonrunning.view.adbanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.ui.adapter.ItemClickListener
import cn.zalvelio.www.ezonrunning.ui.adapter.PositionClickListener
import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity

class BannerAdapter(val context: Context, private val activityEntities: List<ActivitiesEntity?>, private val isMonthReport: Boolean) : RecyclerView.Adapter<BannerViewHolder>() {
    // More than one entry scrolls endlessly; positions wrap around the list
    override fun getItemCount(): Int {
        return if (activityEntities.size > 1) Integer.MAX_VALUE else activityEntities.size
    }

    /**
     * Example with 3 entries: position 7 binds entry 7 % 3 = 1. An empty list gives a count of 0,
     * so this method is never called with a zero divisor.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        if (!isMonthReport) {
            holder.bind(activityEntities[position % activityEntities.size])
        } else {
            holder.bind()
        }

        // The listener's current value is passed when the card is bound, so a listener set later
        // reaches only cards bound after that.
        holder.itemView.setOnClickListener(PositionClickListener(position % activityEntities.size, listener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_activity_ad, parent, false))
    }

    private var listener: ItemClickListener? = null

    fun setOnItemClickListener(clickListener: ItemClickListener) {
        listener = clickListener
    }
}
