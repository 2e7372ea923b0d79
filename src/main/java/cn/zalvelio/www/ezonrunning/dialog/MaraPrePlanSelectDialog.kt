/*
 * Dialog showing a test run's date, distance and duration, with a single button that reports
 * onChallengeSelectOnce. setTestRunData stores the data and fills the text views, and any click
 * dismisses the dialog.
 */
package cn.zalvelio.www.ezonrunning.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.NumberUtils

class MaraPrePlanSelectDialog(context: Context?) : BaseDialog(context) {

    private var dateText: TextView? = null
    private var distanceText: TextView? = null
    private var timeText: TextView? = null
    private var selectListener: SelectListener? = null
    private var testRunData: Trainingplan.TestRunDataModel? = null

    fun setSelectListener(listener: SelectListener) {
        selectListener = listener
    }

    override fun onInflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_mara_pre_plan_select, null)
    }

    override fun onInitView(view: View) {
        setClickable(view, R.id.tv_click_once)
        dateText = view.findViewById<View>(R.id.tv_sport_date) as TextView
        distanceText = view.findViewById<View>(R.id.tv_sport_distance) as TextView
        timeText = view.findViewById<View>(R.id.tv_sport_time) as TextView
    }

    fun setTestRunData(data: Trainingplan.TestRunDataModel) {
        this.testRunData = data
        // Called unconditionally; before onInitView the text views are null, so the safe calls
        // skip every field and nothing is shown until onFillView runs again.
        onFillView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_click_once -> selectListener?.onChallengeSelectOnce()
            else -> {
            }
        }
        dismiss()
    }

    interface SelectListener {
        fun onChallengeSelectOnce()
    }

    override fun onFillView() {
        // With no data set yet, the text views keep their layout values.
        testRunData?.let {
            dateText?.text = it.startDate
            distanceText?.text = NumberUtils.formatKMKeepTwoNumber(it.distance)
            // Duration is shown as given with a fixed unit suffix, so a duration of 30 becomes "30
            // min".
            timeText?.text = "${it.duration} min"
        }
    }

    override fun show() {
        super.show()
        setHPadingContent(R.dimen.dp42)
    }
}
