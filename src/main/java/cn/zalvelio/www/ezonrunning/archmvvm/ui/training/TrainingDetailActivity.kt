/*
 * Shows a training plan's weeks and days as a list, either for the user's current plan or for a
 * plan opened from a plan list. The two launchers put different extras in the intent, and initView
 * uses them to choose between handing the view model a ready response or asking it to load the
 * plan. Results come back only through LiveData observers, which fill the list, set up the header,
 * open other screens or finish this one. Taps on rows, header areas and the title bar's right
 * button call back into the view model, and its answers reach the screen through those same
 * observers.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.di.component.TrainingComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.PushupDialog
import cn.zalvelio.www.ezonrunning.dialog.TrainingConfimDialog
import cn.zalvelio.www.ezonrunning.manager.route.HomeHierarchyData
import cn.zalvelio.www.ezonrunning.manager.route.PageHierarchyManager
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.view.TrainingDetailLayout
import cn.zalvelio.www.ezonrunning.view.dataset.TrainingDetailAdapterData
import cn.zalvelio.www.ezonrunning.view.utils.TopSmoothScroller
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlan
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanStartDate
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_training_detail.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@InitLayoutRes(
    layoutId = R.layout.activity_training_detail,
    titleBarId = R.id.title_bar,
    translucentStatusBar = true
)
class TrainingDetailActivity : BaseActivity(), TrainingDetailLayout.OnItemClickListener {
    companion object {
        private const val TRAINING_PLAN = "TRAINING_PLAN"
        private const val TRAINING_CURRENT_RESPONSE = "TRAINING_CURRENT_RESPONSE"
        private const val TRAIN_TYPE = "TRAIN_TYPE"
        private const val TRAIN_SHOW_ALL = "TRAIN_SHOW_ALL"
        /**
         * Used when starting the edit screen, and checked in onActivityResult, so the edit result
         * is told apart from other results.
         */
        private const val REQUEST_CODE_EDIT_PLAN = 1200
        /**
         * Puts in the current-plan response, so initView takes its first branch. The response is
         * read back with getSerializableExtra, so it must be Serializable. trainType decides both
         * the header layout and whether the list scrolls to the current week.
         */
        fun showCurrentTraning(
            context: Context,
            userTrainingPlanCurrentResponse: UserTrainingPlanCurrentResponse,
            trainType: Int
        ) {
            val intent = Intent(context, TrainingDetailActivity::class.java)
            intent.putExtra(TRAINING_CURRENT_RESPONSE, userTrainingPlanCurrentResponse)
            intent.putExtra(TRAIN_TYPE, trainType)
            context.startActivity(intent)
        }

        /**
         * Puts in no current response, so initView loads the plan's detail instead. The type is
         * always typeOne. With showAllTraining set, the title bar gets the all-plans text and
         * onRightClick opens that list directly.
         */
        fun showTrainingMissionList(
            context: Context,
            trainingPlan: TrainingPlan,
            showAllTraining: Boolean = false
        ) {
            val intent = Intent(context, TrainingDetailActivity::class.java)
            intent.putExtra(TRAIN_TYPE, TrainingPlanRepository.typeOne)
            intent.putExtra(TRAINING_PLAN, trainingPlan)
            intent.putExtra(TRAIN_SHOW_ALL, showAllTraining)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var trainingViewModel: TrainingPlanViewModel
    private lateinit var adapter: TrainingAdapter
    /**
     * The adapter holds this same list instance. The observer below clears and refills it in place
     * instead of replacing it, and onItemClick searches it to find the tapped day.
     */
    private var adapterDataList = mutableListOf<TrainingDetailAdapterData>()
    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to run before anything touches trainingViewModel, because reading the
        // lateinit field earlier throws.
        TrainingComponentImpl.builder().module(
            TrainingViewModelModule(this)
        ).build().inject(this)
        val showAll = intent.getBooleanExtra(TRAIN_SHOW_ALL, false)
        if (showAll){
            titleTopBar.setRightText(getString(R.string.all_plan))
        }
        adapter=TrainingAdapter(this, adapterDataList).apply {
            listener=this@TrainingDetailActivity
        }
        rv_training_detail.adapter = adapter
        rv_training_detail.layoutManager = LinearLayoutManager(this)
        if (intent.hasExtra(TRAINING_CURRENT_RESPONSE)) {
            val plan = intent.getSerializableExtra(TRAINING_CURRENT_RESPONSE) as UserTrainingPlanCurrentResponse
            // If the type extra is missing, it falls back to noType.
            val type = intent.getIntExtra(TRAIN_TYPE, TrainingPlanRepository.noType)
            // The header observer added below still gets this value, because LiveData sends its
            // latest value to an observer once that observer becomes active.
            trainingViewModel.updateTrainingType(TrainingPlanRepository.PlanIdResult(type, plan))
            // The flag is true only for typeTwo.
            trainingViewModel.saveCurrentResponse(plan, type == TrainingPlanRepository.typeTwo)
        } else {
            val plan = intent.getSerializableExtra(TRAINING_PLAN) as TrainingPlan
            trainingViewModel.loadPlanDetail(plan)
        }
        val scroller = TopSmoothScroller(this)
        trainingViewModel.saveResultLiveDataValue.observe(this, Observer {
            if (it != null) {
                // Swaps the whole data set and refreshes every row.
                adapterDataList.clear()
                adapterDataList.addAll(it.dataList)
                adapter.notifyDataSetChanged()
                // Only a current plan opened with noType scrolls. The plan-list launcher always
                // passes typeOne, so it never scrolls.
                if (intent.getIntExtra(TRAIN_TYPE, -1) == TrainingPlanRepository.noType) {
                    if (it.currentWeek != -1) {
                        // Scroll to the current week after a short delay
                        lifecycleScope.launch {
                            // Waits 500 ms after the data swap before scrolling, inside
                            // lifecycleScope, so the wait is cancelled if the activity is
                            // destroyed.
                            delay(500)
                            runOnMain {
                                val lm = rv_training_detail.layoutManager
                                // The row position is currentWeek * 2 + 1. For example, week 0
                                // targets row 1 and week 3 targets row 7. A currentWeek of -1 is
                                // filtered out above.
                                scroller.setTargetPosition(it.currentWeek * 2 + 1)
                                lm?.startSmoothScroll(scroller)
                            }
                        }
                    }
                }
            }
        })
        trainingViewModel.getCloseCurrentResponseValue().observe(this, Observer {
            // A null value would throw here. The screen closes only when the result reports
            // success, so a failed close leaves it open.
            if (it!!.isSuccess) {
                finish()
            }
        })
        trainingViewModel.toastLiveData.observe(this, Observer {
            if (it != null) {
                ToastHelper.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        })
        trainingViewModel.trainingTypeLiveData.observe(this, Observer {
            if (it != null) {
                val currentInfo = it.userTrainingPlanCurrentResponse.userTrainingPlanCurrent
                sbv_sport.visibility = View.GONE
                // noType and typeTwo fall through to the shared block below, which shows the
                // completion area. typeOne sets its own visibility and returns early. Any other
                // plan id returns without changing the header.
                when (it.planId) {
                    TrainingPlanRepository.noType -> {
                        initCurrentPlan()
                        val plan = currentInfo.userTrainingPlanInfo.trainPlan
                        // Rounds to the nearest whole number, so 66.6 shows "67%". The typeTwo
                        // branch truncates instead, so the same value shows "66%" there.
                        tv_complete_pct.text = "${Math.round(currentInfo.completePct)}%"
                        titleTopBar.setTitle(plan.name)
                        titleTopBar.setRightImage(getColorResIdFromAttr(R.attr.ic_train_add))
                    }
                    TrainingPlanRepository.typeOne -> {
                        titleTopBar.setTitle("")
                        titleTopBar.setRightImage(0)
                        tv_detail_name.text = currentInfo.userTrainingPlanInfo.trainPlan.name
                        parent_complete.visibility = View.GONE
                        tv_detail_name.visibility = View.VISIBLE
                        tv_choose_plan.visibility = View.VISIBLE
                        return@Observer
                    }
                    TrainingPlanRepository.typeTwo -> {
                        val plan = currentInfo.userTrainingPlanInfo.trainPlan
                        tv_complete_pct.text =
                            "${(currentInfo.completePct.toInt())}%"
                        titleTopBar.setTitle(plan.name)
                        titleTopBar.setRightImage(0)

                    }
                    else -> {
                        return@Observer
                    }
                }
                // Reached only for noType and typeTwo. It shows the completion area and hides the
                // name and choose-plan views that typeOne uses.
                parent_complete.visibility = View.VISIBLE
                tv_detail_name.visibility = View.GONE
                tv_choose_plan.visibility = View.GONE
            }
        })
        // A non-null URL from loadComboUrl opens in the web screen.
        trainingViewModel.getComboUrlLiveData().observe(this, Observer {
            if (it != null) {
                WebActivity.show(this, it)
            }
        })
        // A non-null plan opens the edit screen for a result. The answer comes back through
        // onActivityResult with REQUEST_CODE_EDIT_PLAN.
        trainingViewModel.getCurrentLiveDataValue().observe(this, Observer {
            if (it != null) {
                EditTrainingPlanActivity.show(this, it, REQUEST_CODE_EDIT_PLAN)
            }
        })
        trainingViewModel.getSelectResultLiveData().observe(this, Observer {
            if (it == true) {
                // A true result closes every TrainingDetailActivity on the stack by its simple
                // name, then exits the all-plans and recommendation list screens.
                ActivityStack.getInstance().finishByName(
                    TrainingDetailActivity::class.java.simpleName
                )
                exitSomeFragmentOrActivity(
                    AllTrainingActivity::class.java.name,
                    TrainingRecommendListActivity::class.java.name
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result from the edit screen closes the current plan. The close result
        // then reaches the observer that calls finish().
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT_PLAN) {
            trainingViewModel.closeCurrentPlan()
        }
    }

    /**
     * Called for the noType header. It keeps the sport view hidden but gives it a click handler
     * that passes HomeHierarchyData with level 2 to PageHierarchyManager.
     */
    private fun initCurrentPlan() {
        sbv_sport.visibility = View.GONE
        sbv_sport.setOnClickListener {
            var data = HomeHierarchyData("EVENT_BUS_KEY_HOME_HIERARCHY", 2)
            PageHierarchyManager.Instance.putHierarchyData(data)
        }
    }

    /**
     * Shows a join prompt. Confirming opens the training-camp screen with the view model's current
     * plan id, and cancelling does nothing.
     */
    private fun recommendTrainingCamp() {
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(R.string.join_plan_tip))
        dialog.setOkText(getString(R.string.join_now))
        dialog.setCancelText(getString(R.string.join_no))
        dialog.setBlueButton(true)
        dialog.setListener(object : ActionListener {
            override fun onCancel() {
            }

            override fun onEnter() {
                RecommendTrainingCampDirectActivity.show(
                    this@TrainingDetailActivity,
                    trainingViewModel.getCurrentPlanId()
                )
            }
        })
        dialog.show()
    }

    @OnClick(R.id.combo_parent, R.id.tv_choose_plan, R.id.desc_parent)
    fun onClick(v: View) {
        when (v.id) {
            R.id.combo_parent, R.id.desc_parent -> {
                // combo_parent passes true and desc_parent passes false. The URL comes back
                // through the getComboUrlLiveData observer.
                trainingViewModel.loadComboUrl(v.id == R.id.combo_parent)
            }
            R.id.tv_choose_plan -> {
                showChoosePlanDialog()
            }
        }
    }

    private fun showChoosePlanDialog() {
        val dialog = TrainingConfimDialog(this)
        dialog.setTitle(getString(R.string.join_chose_time))
        dialog.setListener(object : TrainingConfimDialog.TrainingConfirmListener {
            override fun onCancel() {
            }

            override fun onEnter(chosenIndex: Int) {
                // Maps the dialog's choice index to a start date. Indexes 0, 1 and 2 mean today,
                // tomorrow and next Monday, and any other index falls back to today.
                val start = when (chosenIndex) {
                    0 -> TrainingPlanStartDate.today
                    1 -> TrainingPlanStartDate.tomorrow
                    2 -> TrainingPlanStartDate.next_monday
                    else -> TrainingPlanStartDate.today
                }
                trainingViewModel.changeStartDate(start)
            }
        })
        dialog.show()
    }

    /**
     * Scans every row for a week row whose itemType is 1 and whose title matches, then opens each
     * day in it whose weekday matches. A matching week row with a null day list throws.
     */
    override fun onItemClick(weekTitle: String, weekDay: String) {
        adapterDataList.forEach {
            if (it.itemType == 1 && it.title_week == weekTitle) {
                it.trainingDetailWeekDataList!!.forEach {
                    if (weekDay == it.weekday) {
                        // For typeOne, the mission detail gets the plan's mission definition. For
                        // every other type it gets the user's mission record.
                        if (trainingViewModel.getTrainingTypeValue() == TrainingPlanRepository.typeOne) {
                            TrainingMissionDetailActivity.show(this, it.userTrainingMission.trainingMission)
                        } else {
                            TrainingMissionDetailActivity.show(
                                this,
                                it.userTrainingMission
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onRightClick() {
        // When the all-plans flag is set, the right button opens the all-plans list directly.
        // Otherwise it shows a menu with four actions.
        if (intent.getBooleanExtra(TRAIN_SHOW_ALL, false)) {
            AllTrainingActivity.show(this)
        } else {
            PushupDialog(this).run {
                setPositiveButton(getString(R.string.edit_last_7_plan), View.OnClickListener {
                    trainingViewModel.refreshCurrentPlan()
                })
                setNormalButton(getString(R.string.all_plan), View.OnClickListener {
                    AllTrainingActivity.show(this@TrainingDetailActivity)
                })
                setNegativeButton(getString(R.string.train_his), View.OnClickListener {
                    TrainingHistoryActivity.show(this@TrainingDetailActivity)
                })
                setNegativeEnabled(true)
                // Finishing the plan asks for confirmation first, in showCloseConfirmDialog,
                // instead of acting at once.
                setCancelButton(getString(R.string.train_finish_plan), View.OnClickListener {
                    showCloseConfirmDialog()
                })
                show()
            }
        }
    }

    private fun showCloseConfirmDialog() {
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(R.string.if_finish_plan))
        dialog.setOkText(getString(R.string.text_sure))
        dialog.setCancelText(getString(R.string.text_cancel))
        dialog.setListener(object : ActionListener {
            override fun onCancel() {
            }

            override fun onEnter() {
                // Confirming calls loadTrainingPlanDetailByCurrent on the view model. Cancelling
                // does nothing.
                trainingViewModel.loadTrainingPlanDetailByCurrent()
            }
        })
        dialog.show()
    }
}
