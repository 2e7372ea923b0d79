/*
 * Hosts a SubTrainingFragment list of plans for tag 20 under the top bar. The activity injects its
 * own TrainingPlanViewModel before adding the fragment. The top bar's right action leads to
 * AllTrainingActivity.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.di.component.TrainingComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import javax.inject.Inject

/**
 * The recommended training plans: the plan list for tag 20, which shares this activity's
 * TrainingPlanViewModel; choosing a plan closes it (TrainingDetailActivity). The top bar's right
 * side opens all plans.
 */
class TrainingRecommendListActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, TrainingRecommendListActivity::class.java))
        }
    }

    @Inject
    lateinit var trainingViewModel: TrainingPlanViewModel

    override fun activityResId(): Int = R.layout.activity_training_recommend_list

    /**
     * This id comes from the http module's R class, not from the app's own R.
     */
    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {
        // The view model is injected first, so it exists before the fragment or title code runs.
        TrainingComponentImpl.builder().module(TrainingViewModelModule(this)).build().inject(this)
        titleTopBar?.setTitle(getString(R.string.start_training_recommend))
        titleTopBar?.setRightText(getString(R.string.start_training_all))
        // After recreation, the fragment manager restores the existing fragment, and adding
        // another here would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.parent_training_list, SubTrainingFragment.newInstance(20))
                    .commit()
        }
    }

    override fun onRightClick() {
        AllTrainingActivity.show(this)
    }
}
