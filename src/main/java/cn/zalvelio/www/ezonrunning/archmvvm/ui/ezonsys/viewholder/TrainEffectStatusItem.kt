/*
 * Shows the trend of the user's training effect as a colored word and an icon. bindData reads
 * teLevel from the indicator's training-effect data and picks one of three looks; a null indicator
 * leaves the views unchanged.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper

class TrainEffectStatusItem(parent: ViewGroup) :
    ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonsys_te_status, parent, false)
    ) {
    private val tv_status = itemView.findViewById<TextView>(R.id.tv_status)
    private val iv_status = itemView.findViewById<ImageView>(R.id.iv_status)

    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        userTotalIndicator?.let {
            val trainEffect = it.trainingEffectData
            // Only 2 (rise, red) and 0 (fall, blue) are matched, so 1 and any unexpected value
            // fall through to the flat look in green. Each branch sets text, color and icon
            // together, so a recycled row never keeps a mix from an earlier bind.
            when(trainEffect.teLevel) {
                2-> {
                    //上升(0 下降，1 平稳，2升高)
                    tv_status.text = LibAppHelper.getString(R.string.rise)
                    tv_status.setTextColor(tv_status.context.resources.getColor(R.color.red_hr))
                    iv_status.setImageResource(R.mipmap.ic_te_increment)
                }
                0-> {
                    tv_status.text = LibAppHelper.getString(R.string.fall)
                    tv_status.setTextColor(tv_status.context.resources.getColor(R.color.blue_solid))
                    iv_status.setImageResource(R.mipmap.ic_te_decrement)
                }
                else -> {
                    tv_status.text = LibAppHelper.getString(R.string.flat)
                    tv_status.setTextColor(tv_status.context.resources.getColor(R.color.green_sport))
                    iv_status.setImageResource(R.mipmap.ic_te_nor)
                }
            }
        }
    }


}
