/*
 * Binds a week header row. The week title is always set. The summary link shows only when the row
 * has a non-empty weeklySummaryUrl, and the training-count line shows only when
 * weeklyTrainingNumber is positive.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailAdapterData

import com.cyrorio.lib.base.app.LibAppHelper

class TrainingWeekTitleViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
    val context = context
    private val tv_week_index: TextView = itemView.findViewById(R.id.tv_week_index)
    private val tv_week_summary: TextView = itemView.findViewById(R.id.tv_week_summary)
    private val tv_training_num: TextView = itemView.findViewById(R.id.tv_training_num)

    fun bind(position: Int, list: List<TrainingDetailAdapterData>) {
        val item = list[position]

        tv_week_index.setText(item.title_week)

        // isEmpty is true for both null and "", so either one hides the link. Both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if (!TextUtils.isEmpty(item.weeklySummaryUrl)) {
            tv_week_summary.setVisibility(View.VISIBLE)

            tv_week_summary.setOnClickListener(View.OnClickListener {
                // The lambda captures this row's item, so it opens that row's URL through
                // RouteManager with the week-summary string as title.
                RouteManager.Instance.open(
                    context, item.weeklySummaryUrl, LibAppHelper.getString(
                        R.string.week_summary
                    )
                )
            })

        } else {
            tv_week_summary.setVisibility(View.GONE)
        }


        // A count of 3 is formatted into run_friend; zero or a negative count hides the line.
        if (item.weeklyTrainingNumber > 0) {
            tv_training_num.setVisibility(View.VISIBLE)
            tv_training_num.setText(LibAppHelper.getString(R.string.run_friend, item.weeklyTrainingNumber))
        } else {
            tv_training_num.setVisibility(View.GONE)
        }
    }
}
