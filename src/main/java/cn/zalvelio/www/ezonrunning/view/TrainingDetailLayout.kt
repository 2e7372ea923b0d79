package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailAdapterData

/**
 * One week of a training plan's detail list: a row per day with its weekday, date and mission.
 * Highlighted days are shown bold. Tapping a day reports the week title and that weekday.
 */
class TrainingDetailLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var listener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setData(data: TrainingDetailAdapterData) {
        removeAllViews()
        val weekTitle = data.title_week ?: ""
        data.trainingDetailWeekDataList?.forEach { day ->
            val row = TextView(context)
            row.text = "${day.weekday} ${day.date} ${day.userTrainingMission.name}"
            row.paint.isFakeBoldText = day.needHighLight
            row.setOnClickListener { listener?.onItemClick(weekTitle, day.weekday) }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(weekTitle: String, weekDay: String)
    }
}
