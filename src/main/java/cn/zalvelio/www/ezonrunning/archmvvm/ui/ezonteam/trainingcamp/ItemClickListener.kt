package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.view.View
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity

/**
 * Opens the sport detail of the record at position; the paged (students') list opens it as
 * student data.
 */
internal class ItemClickListener(
    private val activity: TrainingRecordListActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        SportDetailBaseActivity.show(activity, activity.data[position].sportMovementEntity, activity.loadStudentRecord)
    }
}
