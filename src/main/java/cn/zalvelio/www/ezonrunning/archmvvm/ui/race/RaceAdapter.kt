/*
 * Adapts a list of Race.RaceInfo to rows inflated from item_race_info. The list is held by
 * reference and read on every count and bind, so after changing it the caller must notify the
 * adapter. Taps go to the optional listener with the row's current position and the race bound to
 * it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.race

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Race

/**
 * Race list rows: each row is a RaceViewHolder over the caller's own list, and a tap reports the
 * row's position and race.
 */
class RaceAdapter(
    private val raceList: List<Race.RaceInfo>,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<RaceViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, raceInfo: Race.RaceInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_race_info, parent, false)
        return RaceViewHolder(itemView)
    }

    override fun getItemCount(): Int = raceList.size

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val raceInfo = raceList[position]
        holder.bind(raceInfo, position)
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so a shifted row reports where it is now, while
            // raceInfo stays the one captured at bind. The position is -1 if the row has been
            // removed. A null listener makes taps do nothing.
            listener?.onItemClick(holder.adapterPosition, raceInfo)
        }
    }
}
