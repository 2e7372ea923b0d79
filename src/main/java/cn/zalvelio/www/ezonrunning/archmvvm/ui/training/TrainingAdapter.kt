/*
 * Renders TrainingDetailAdapterData items as two kinds of rows, chosen by itemType: 0 gives a week
 * title row and any other value gives a training row. A training row plays its animation on the
 * first bind of each position and is simply bound after that; animIndexList tracks which positions
 * have already animated. The click listener is optional and is attached only when it has been
 * assigned.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.TrainingDetailLayout
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailAdapterData

class TrainingAdapter(
        private val context: Context,
        private var list: List<TrainingDetailAdapterData>
) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Positions that have already animated; this class never clears it, so each position animates
     * at most once.
     */
    private val animIndexList = ArrayList<Int>()


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {

        // This value reaches onCreateViewHolder as i.
        return list[position].itemType
    }

    fun isListenerInit(): Boolean {
        // Checking this avoids UninitializedPropertyAccessException when no listener was ever set.
        return this::listener.isInitialized
    }

    lateinit var listener: TrainingDetailLayout.OnItemClickListener

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, i: Int) {
        if (holder is TrainingWeekTitleViewHolder)
            holder.bind(i, list)
        else if (holder is TrainingViewHolder) {
            // For example, position 3 is added and animated on its first bind, then only bound
            // when scrolled back into view; contains is a linear scan.
            if (!animIndexList.contains(i)) {
                animIndexList.add(i)
                holder.anim(i, list)
            } else {
                holder.bind(i, list)
            }
            // Only training rows receive the listener; title rows never do.
            if (isListenerInit())
                holder.setOnItemClickListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        // Only 0 creates a title holder; every other type creates a training holder.
        if (i == 0)
            viewHolder = run {
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_training_detail_title, parent, false)
                TrainingWeekTitleViewHolder(inflate, context)
            }
        else viewHolder = run {
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_training_detail, parent, false)
            TrainingViewHolder(inflate, context)
        }
        return viewHolder
    }

    override fun onViewDetachedFromWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops any running entry animation so a recycled view does not carry it into its next
        // position.
        holder.itemView.clearAnimation()
    }
}
