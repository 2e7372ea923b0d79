/*
 * Home card that shows the recovery percent as text and on a progress bar, with a tip chosen from
 * percent and hour. Tapping the card reports event 8 through StaminaClickListener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.RecoveryTimeData
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ResourceUtil

class StaminaCard: BaseCard("StaminaCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_stamina, parent_card, false)
    }

    override fun bindData() {
        val realTimeData = data as RecoveryTimeData
        val percent = realTimeData.percent
        val hour = realTimeData.hour
        val tvPro: TextView = view.findViewById<TextView>(R.id.fitness_pro_tv)
        val tvFitness: TextView = view.findViewById<TextView>(R.id.fitness_tv)
        val pbFitness: ProgressBar = view.findViewById<ProgressBar>(R.id.fitness_progressBar)
        var strTip = ""
        // A percent of exactly 100 takes priority over the hours. Otherwise up to 48 hours is
        // shown in hours. Above that, integer division by 24 gives days, capped at 7: 100 hours
        // gives 4 days, and 200 hours gives 8, capped to 7.
        strTip = if (percent == 100) {
            LibAppHelper.getString(R.string.full_zhuantai)
        } else if (hour <= 48) {
            String.format(ResourceUtil.getString(context, R.string.tips_recovery_time), hour)
        } else {
            var day = hour / 24
            if (day > 7) {
                day = 7
            }
            LibAppHelper.getString(R.string.day_to_recover, day)
        }
        tvPro.setText("$percent%")
        tvFitness.setText(strTip)
        // The bar receives the raw percent, so the layout's bar maximum sets how full it looks.
        pbFitness.setProgress(percent)
        view.setOnClickListener(StaminaClickListener)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(-1, -2)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }

}
