package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.view.View
import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * Opens the students' training records of the camp, paged by the camp id.
 */
internal class StudentTrainingDataClickListener(
    private val detail: TrainingCamp.GetTrainingCampDetailResponse,
    private val activity: TrainingCampHomePageActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrainingRecordListActivity.show(activity, detail.trainingCampId)
    }
}
