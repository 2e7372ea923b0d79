package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.view.View
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity
import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * Opens the camp's leaderboards (the rank screen in its training camp form).
 */
internal class RankClickListener(private val detail: TrainingCamp.GetTrainingCampDetailResponse) : View.OnClickListener {
    override fun onClick(v: View) {
        EzonTeamDragonRankActivity.show(v.context, detail.trainingCampId, true)
    }
}
