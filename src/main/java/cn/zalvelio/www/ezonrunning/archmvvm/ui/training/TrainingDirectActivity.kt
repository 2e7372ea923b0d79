/*
 * Sends the user to the right training screen once the current plan has loaded, then closes
 * itself. Dependency injection in initView fills trainingViewModel, the loading, toast and
 * current-plan LiveData are then observed, and preloadTrainingPlans is called last. The
 * current-plan observer chooses between the detail screen and the full training list. It then
 * finishes this activity and exits the user-defined plan screen.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.plan.UserDefinedPlanOneFragment
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.di.component.TrainingComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

/**
 * 根据当前训练计划跳转到训练详情或全部训练页面
 */
@Preload(preloadCmdId = [3])
class TrainingDirectActivity : BaseActivity() {

    @Inject
    lateinit var trainingViewModel: TrainingPlanViewModel

    override fun changeTheme(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to run first, because the lateinit trainingViewModel is read right below
        // and would throw if it were still unset.
        TrainingComponentImpl.builder()
            .module(TrainingViewModelModule(this))
            .build()
            .inject(this)

        trainingViewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                if (it.isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })

        trainingViewModel.toastLiveData.observe(this, Observer {
            it?.let {
                ToastHelper.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        })

        trainingViewModel.getCurrentResponseEvent().observe(this, Observer {
            it?.let {
                // The detail screen opens only when a plan exists and it has at least one mission.
                // A plan with zero missions goes to AllTrainingActivity.
                if (it.userTrainingPlanCurrent.userTrainingPlanInfo.hasTrainPlan() && it.userTrainingPlanCurrent.userTrainingMissionListCount > 0) {
                    TrainingDetailActivity.showCurrentTraning(this, it, TrainingPlanRepository.noType)
                } else {
                    AllTrainingActivity.show(this)
                }
            }
            //关闭当前页面和用户规划页面
            finish()
            // finish() and this exit run even when the emitted value is null, so any emission
            // closes the screen.
            exitSomeFragmentOrActivity(UserDefinedPlanOneFragment::class.java.name)
        })

        // The load is started only after every observer is attached.
        trainingViewModel.preloadTrainingPlans()
    }

    companion object {
        @JvmStatic
        fun show(context: Context?) {
            // A null context does nothing.
            context?.let {
                val intent =  Intent(it, TrainingDirectActivity::class.java)
                it.startActivity(intent)
                // The transition animation is turned off, and only when the caller is an Activity,
                // because a plain Context has no overridePendingTransition.
                if (it is Activity) {
                    it.overridePendingTransition(0, 0);
                }
            }

        }
    }

}
