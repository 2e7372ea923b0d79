/*
 * Fills a row with predicted full and half marathon times taken from the user's VO2 max indicator,
 * showing a too-long message instead of a time when a prediction passes its limit.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils

import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper

class AssessItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonosys_assess, parent, false)) {
    private val tv_all_marathon = itemView.findViewById<TextView>(R.id.tv_all_marathon)
    private val tv_half_marathon = itemView.findViewById<TextView>(R.id.tv_half_marathon)

    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        // A null indicator leaves both texts as they were, so a recycled row keeps its old values.
        userTotalIndicator?.let {
            val estimateMarathonDuration = it.totalVo2Max.estimateMarathonDuration
            val estimateHalfMarathonDuration = it.totalVo2Max.estimateHalfMarathonDuration
            // The limit is 3600 * 6 = 21600: a value of 21601 shows time_too_long, while 21600 is
            // still formatted.
            tv_all_marathon.text = if (estimateMarathonDuration > 3600 * 6) LibAppHelper.getString(R.string.time_too_long) else FormatUtils.formatDuration(estimateMarathonDuration)
            // The half-marathon limit is 3600 * 3 = 10800, half the full-marathon limit.
            tv_half_marathon.text = if (estimateHalfMarathonDuration > 3600 * 3) LibAppHelper.getString(R.string.time_too_long) else FormatUtils.formatDuration(estimateHalfMarathonDuration)
        }
    }
}
