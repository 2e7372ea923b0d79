/*
 * Home card that shows today's steps against the step target. onViewCreated looks up and styles
 * the half-circle progress view and the offset text. bindData then picks the step count and passes
 * it with the target to updateProgress, which fills in both views.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TodaySummaryData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.HalfCircleProgressView
import com.cyrorio.lib.base.app.LibAppHelper
import org.jetbrains.anko.textResource

class SportTodayDataCard: BaseCard("SportTodayDataCard") {
    /**
     * These are lateinit and are assigned only in onViewCreated, so bindData fails if it runs
     * before that call.
     */
    private lateinit var viewTodayStep: HalfCircleProgressView
    private lateinit var tvTargetStepOffset: TextView

    /**
     * Percent is steps*100/target, truncated by toInt; e.g. 4500 of 6000 gives 75 and the text
     * shows 1500 remaining. With a zero target the percent defaults to 100 and the done text
     * shows. Above the target the percent exceeds 100, e.g. 7500 of 6000 gives 125.
     */
    private fun updateProgress(steps: Int, stepTarget: Int) {
        var percent = 100f
        if (stepTarget != 0) {
            percent = steps * 100f / stepTarget
        }
        if (steps >= stepTarget) {
            tvTargetStepOffset.textResource = R.string.text_target_step_done
        } else {
            tvTargetStepOffset.text = LibAppHelper.getString(R.string.text_target_step_format, stepTarget - steps)
        }
        viewTodayStep.setNewProgress(percent.toInt(), LibAppHelper.getString(R.string.text_today_step), steps.toString())
    }

    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_today_summary, parent_card, false)
    }

    override fun onViewCreated(view: View) {
        viewTodayStep=view.findViewById<View>(R.id.view_today_step) as HalfCircleProgressView
        tvTargetStepOffset=view.findViewById<View>(R.id.tvTargetStepOffset) as TextView
        viewTodayStep.setProgressColor(LibAppHelper.getColor(R.color.white))
    }

    override fun bindData() {
        val summary = data as TodaySummaryData
        // A new listener is built on each bind so that it holds the summary from this bind.
        view.setOnClickListener(TodaySummaryClickListener(this, summary))
        // Uses the larger of the phone and watch step counts, e.g. phone 3200 and watch 4100 gives
        // 4100.
        val finalSteps = summary.todayPhoneSteps.coerceAtLeast(summary.todayWatchSteps)
        val stepTarget = summary.stepTarget
        updateProgress(finalSteps, stepTarget)

    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(-1, -2)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }
}
