/*
 * Home card that maps RecoveryTimeData.hour onto a five-level scale. Each level sets a label, its
 * colour, a description and a fixed progress value. Tapping the card reports event 11 through
 * IntensityClickListener.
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
import org.jetbrains.anko.textColorResource

class SportIntensityCard: BaseCard("SportIntensity") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_intensity, parent_card, false)
    }

    override fun bindData() {
        val realTimeData = data as RecoveryTimeData
        val time = realTimeData.hour
        val LJFXPROTv: TextView = view.findViewById<TextView>(R.id.si_pro_tv)
        val LJFXTv: TextView = view.findViewById<TextView>(R.id.si_tv)
        val LJFXPBar: ProgressBar = view.findViewById<ProgressBar>(R.id.si_progressBar)
        // Ranges are checked from the lowest up, so each hour lands in the first matching band.
        // For example, hour 20 fails <6 and <12 and stops at <24, giving progress 60. Hours of 36
        // or more, and no others, reach the else branch with progress 100. A negative hour falls
        // into the first band.
        when {
            time < 6 -> {
                LJFXPROTv.text = LibAppHelper.getString(R.string.light)
                LJFXPROTv.textColorResource = R.color.sport_color_walk
                LJFXTv.text = LibAppHelper.getString(R.string.light1)
                LJFXPBar.progress=5
            }
            time < 12 -> {
                LJFXPROTv.text = LibAppHelper.getString(R.string.com_gen_text344)
                LJFXPROTv.textColorResource = R.color.sport_color_walk
                LJFXTv.text = LibAppHelper.getString(R.string.light3)
                LJFXPBar.progress=30
            }
            time < 24 -> {
                LJFXPROTv.text = LibAppHelper.getString(R.string.light4)
                LJFXPROTv.textColorResource = R.color.sport_color_ride
                LJFXTv.text = LibAppHelper.getString(R.string.light5)
                LJFXPBar.progress=60
            }
            time < 36 -> {
                LJFXPROTv.text = LibAppHelper.getString(R.string.light6)
                LJFXPROTv.textColorResource = R.color.sport_color_indoor
                LJFXTv.text = LibAppHelper.getString(R.string.light7)
                LJFXPBar.progress=80
            }
            else -> {
                LJFXPROTv.text = LibAppHelper.getString(R.string.light8)
                LJFXPROTv.textColorResource = R.color.sport_color_max
                LJFXTv.text = LibAppHelper.getString(R.string.light7)
                LJFXPBar.progress=100
            }
        }
        view.setOnClickListener(IntensityClickListener)
    }

    /**
     * Full width, content height, with a dp10 bottom gap below the card.
     */
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(-1, -2)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }

}
