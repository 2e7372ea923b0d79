/*
 * Fills one training row: the detail layout gets the row's data, and the ProgressView gets that
 * row's week count, completed index and completed-index list. anim and bind do the same setup and
 * differ only in the last ProgressView call. Item clicks are passed on to the detail layout.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.ProgressView
import cn.zalvelio.www.ezonrunning.view.TrainingDetailLayout
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailAdapterData

class TrainingViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
    val context = context

    private val item_training_test: TrainingDetailLayout = itemView.findViewById(R.id.item_training_test)
    private val progressView_training_item: ProgressView = itemView.findViewById(R.id.progressView_training_item)

    /**
     * trainingDetailWeekDataList and completeIndex must be non-null, or the !! operators throw.
     * With four weeks and completeIndex 2, the total is set to 4 and the percent to 2 before
     * anim() runs.
     */
    fun anim(position: Int, list: List<TrainingDetailAdapterData>) {
        item_training_test.setData(list[position])
        progressView_training_item.setTotalPercent(list[position].trainingDetailWeekDataList!!.size)
        progressView_training_item.setPercent(list[position].completeIndex!!)
        progressView_training_item.setCompleteIndexList(list[position].completeIndexList)
        progressView_training_item.anim()
    }

    fun bind(position: Int, list: List<TrainingDetailAdapterData>) {
        item_training_test.setData(list[position])
        progressView_training_item.setTotalPercent(list[position].trainingDetailWeekDataList!!.size)
        progressView_training_item.setPercent(list[position].completeIndex!!)
        progressView_training_item.setCompleteIndexList(list[position].completeIndexList)
        // The setup matches anim, but the view finishes with animComplete() instead of anim().
        progressView_training_item.animComplete()
    }

    fun setOnItemClickListener(listener: TrainingDetailLayout.OnItemClickListener) {
        item_training_test.setOnItemClickListener(listener)
    }
}
