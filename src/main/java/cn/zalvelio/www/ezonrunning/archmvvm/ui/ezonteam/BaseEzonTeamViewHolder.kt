/*
 * Declares the common holder type whose subclasses fill their row from one EzonTeamItemData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseEzonTeamViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: EzonTeamItemData)
}
