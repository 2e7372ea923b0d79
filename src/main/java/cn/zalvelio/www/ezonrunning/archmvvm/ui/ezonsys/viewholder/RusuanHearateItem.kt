package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Movement

/**
 * The two lactate threshold heart rates: LT1 (the lower bound) and LT2 (the upper bound).
 */
class RusuanHearateItem(parent: ViewGroup) :
    ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonsys_rusuan_hr, parent, false)
    ) {
    private val tvLt1 = itemView.findViewById<TextView>(R.id.tv_lt1_value)
    private val tvLt2 = itemView.findViewById<TextView>(R.id.tv_lt2_value)

    override fun bindData(data: Movement.UserTotalIndicator?) {
        // A null indicator keeps the values shown before; a zero rate shows "---".
        data?.let {
            tvLt1.text = getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateDown)
            tvLt2.text = getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateUp)
        }
    }
}
