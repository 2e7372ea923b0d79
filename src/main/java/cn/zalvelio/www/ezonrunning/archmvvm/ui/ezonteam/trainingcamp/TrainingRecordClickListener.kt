package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity
import cn.zalvelio.www.ezonrunning.ui.entity.SportData

/**
 * Opens the sport detail of one record row on the camp home page; student rows open it as
 * student data.
 */
internal class TrainingRecordClickListener(
    private val data: SportData,
    private val activity: TrainingCampHomePageActivity,
    parentView: ViewGroup,
    params: LinearLayout.LayoutParams,
    private val studentData: Boolean,
    recordData: MutableList<SportData>,
    paramsDivider: LinearLayout.LayoutParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        SportDetailBaseActivity.show(activity, data.sportMovementEntity, studentData)
    }
}
