package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import com.cyrorio.lib.base.app.LibAppHelper
import com.zalvelio.protocbuf.entity.Movement

/**
 * The total stamina, and how long the runner can hold the target heart rate (targetSecond is in
 * minutes, as the change dialog of the stamina page reads it).
 */
class StaminaTotalItem(parent: ViewGroup) :
    ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonsys_stamina_total, parent, false)
    ) {
    private val tvStamina = itemView.findViewById<TextView>(R.id.tv_stamina_value)
    private val tvTargetTitle = itemView.findViewById<TextView>(R.id.tv_stamina_target_title)
    private val tvTargetValue = itemView.findViewById<TextView>(R.id.tv_stamina_target_value)

    override fun bindData(data: Movement.UserTotalIndicator?) {
        data?.let {
            val stamina = it.totalStaminaData
            tvStamina.text = getText(stamina.totalStamina.toFloat())
            tvTargetTitle.text = LibAppHelper.getString(R.string.tip_stamina_d, stamina.targetHr)
            tvTargetValue.text = FormatUtils.formatDuration(stamina.targetSecond * 60)
        }
    }
}
