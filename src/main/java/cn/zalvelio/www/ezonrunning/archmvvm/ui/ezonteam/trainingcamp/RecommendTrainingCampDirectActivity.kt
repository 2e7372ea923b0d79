package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.preload.Preload
import javax.inject.Inject

/**
 * Routing screen for the camps that train a plan: with a single camp it opens that camp's home
 * page, otherwise the list of recommended camps. It closes itself once the list has answered.
 */
@Preload(preloadCmdId = [9])
class RecommendTrainingCampDirectActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: TrainingCampHomeViewModel

    override fun changeTheme(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        val trainingPlanId = intent.getLongExtra(keyTrainingPlanId, 0L)
        EzonTeamComponent.builder()
            .setEzonTeamModule(TeamViewModelModule(this))
            .build()
            .inject(this)
        observeToastAndLoading(viewModel)
        viewModel.getSummaryByType().observe(this, Observer {
            val camps = it?.trainingCampListList
            if (camps != null && camps.size == 1) {
                TrainingCampHomePageActivity.show(this, camps[0].trainingCampId)
            } else {
                RecommendTrainingCampActivity.show(this, trainingPlanId)
            }
            finish()
        })
        viewModel.loadSummaryListByType(trainingPlanId)
    }

    companion object {
        private const val keyTrainingPlanId = "keyTrainingPlanId"

        fun show(context: Context, trainingPlanId: Long) {
            val intent = Intent(context, RecommendTrainingCampDirectActivity::class.java)
            intent.putExtra(keyTrainingPlanId, trainingPlanId)
            // The plan id also goes to the preloader, as the list screen sends it.
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingPlanId.toString()))
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }
}
