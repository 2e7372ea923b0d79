/*
 * Shows the user's total VO2max, formatted by NumberUtils.keepOneNumber, together with its rate
 * index on a Vo2MaxLayout, and animates the layout once it has been laid out.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.Vo2MaxLayout
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.NumberUtils

class Vo2MaxItem(parent: ViewGroup) :
    ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ezonosys_vo2max, parent, false)
    ) {
    private val vo2maxLayout = itemView.findViewById<Vo2MaxLayout>(R.id.vo2maxLayout)

    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        userTotalIndicator?.let {
            val totalVo2max = it.totalVo2Max
            val value =
                NumberUtils.keepOneNumber(totalVo2max.value)
            vo2maxLayout.setTvValue(value,totalVo2max.rateIdx)
            // The animation waits for the next global layout so the view has its size; the
            // listener removes itself first, so it fires only once per bind.
            vo2maxLayout.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    vo2maxLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    vo2maxLayout.anim()
                }
            })
        }
    }

}
