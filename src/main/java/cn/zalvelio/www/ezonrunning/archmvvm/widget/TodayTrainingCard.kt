/*
 * Binds one training-plan process model into today's training card: a time text, a type label
 * tinted with the model's color, and a content line. A tap anywhere on the card goes to
 * TodayClickListener. The content line picks one of four string resources by two tests: whether
 * the model is a race, and whether mainRepeat is above 1.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils

import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.NumberUtils

class TodayTrainingCard : BaseCard("TodayTrainingCard") {

    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_training_today, parent_card, false)
    }

    override fun bindData() {
        // Unchecked cast; any other data type throws ClassCastException here.
        val model = data as Trainingplan.GetUserTrainPlanProcessModel
        val tvTime = view.findViewById<View>(R.id.tv_training_time) as TextView
        val tvType = view.findViewById<View>(R.id.tv_training_type) as TextView
        val tvContent = view.findViewById<View>(R.id.tv_training_content) as TextView
        tvTime.text = model.missionDataStr
        tvType.text = "${model.content} "
        // Color.parseColor throws IllegalArgumentException if the model's color string cannot be
        // parsed.
        tvType.setTextColor(Color.parseColor(model.color))
        // Race entries pass both progress values through the number and pace helpers. For example,
        // mainRepeat 3 selects tip_pace with the repeat count as a third argument, while 1 or 0
        // selects tip_pace_info without it.
        tvContent.text = if (model.isRace) {
            if (model.mainRepeat > 1) {
                LibAppHelper.getString(
                    R.string.tip_pace, NumberUtils.formatKMKeepOneNumber(model.progressValueMd),
                    FormatUtils.formatPaceDefault(model.progressValueHp.toFloat()), model.mainRepeat
                )
            } else {
                LibAppHelper.getString(
                    R.string.tip_pace_info, NumberUtils.formatKMKeepOneNumber(model.progressValueMd),
                    FormatUtils.formatPaceDefault(model.progressValueHp.toFloat())
                )
            }
        } else {
            // Non-race entries pass both progress values unformatted to the tip_hr strings.
            if (model.mainRepeat > 1) {
                LibAppHelper.getString(R.string.tip_hr, model.progressValueMd, model.progressValueHp, model.mainRepeat)
            } else {
                LibAppHelper.getString(R.string.tip_hr_info, model.progressValueMd, model.progressValueHp)
            }
        }
        view.setOnClickListener(TodayClickListener)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }
}
