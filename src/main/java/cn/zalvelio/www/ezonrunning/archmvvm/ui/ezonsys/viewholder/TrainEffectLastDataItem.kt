/*
 * Fills two text views from a user's total indicator: the aerobic and anaerobic training effect
 * values, formatted by the base holder's getText.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Movement

/**
 * The training effect of the last workout: its aerobic and anaerobic values.
 */
class TrainEffectLastDataItem(parent: ViewGroup) :
    ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonsys_te_last, parent, false)
    ) {
    private val tvAerobic = itemView.findViewById<TextView>(R.id.tv_te_aerobic)
    private val tvAnaerobic = itemView.findViewById<TextView>(R.id.tv_te_anaerobic)

    override fun bindData(data: Movement.UserTotalIndicator?) {
        // A null indicator leaves the values bound before.
        data?.let {
            tvAerobic.text = getText(it.trainingEffectData.aerobicTe)
            tvAnaerobic.text = getText(it.trainingEffectData.anaerobicTe)
        }
    }
}
