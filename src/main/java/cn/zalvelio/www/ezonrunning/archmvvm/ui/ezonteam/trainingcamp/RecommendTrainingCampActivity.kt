/*
 * Lists the recommended training camps for one training plan and shows a single action button
 * chosen from the user's group, role and camp count. It can also jump straight to a camp or to the
 * camp editor. show passes the plan id. initView rejects a zero id, injects the view model,
 * requests the summary list, subscribes, and binds the adapter to the shared data list. Each
 * non-null summary refills the list and then runs checkEzonTeamStatus, which may open another
 * screen and finish this one.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.view.TrainingCampInfoView
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_training_camp_recommend_list.*

@Preload(preloadCmdId = [9])
@InitLayoutRes(
    layoutId = R.layout.activity_training_camp_recommend_list,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar
)
class RecommendTrainingCampActivity : BaseActivity() {

    companion object {

        private const val keyTrainingPlanId = "keyTrainingPlanId"

        fun show(context: Context, trainingPlanId: Long) {
            val intent = Intent(context, RecommendTrainingCampActivity::class.java)
            intent.putExtra(keyTrainingPlanId, trainingPlanId)
            // The plan id is also passed as a one-element string array under EXTRA_PRE_LOADER.
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingPlanId.toString()))
            context.startActivity(intent)
        }
    }

    private val data: MutableList<TrainingCamp.TrainingCampSummaryModel> = mutableListOf()

    @Inject
    lateinit var viewModel: TrainingCampHomeViewModel
    private var trainingPlanId = 0L

    override fun initView(savedInstanceState: Bundle?) {
        trainingPlanId = intent.getLongExtra(keyTrainingPlanId, 0L)
        // A missing or zero plan id shows a toast and closes the screen. The return keeps the
        // uninjected view model from being touched.
        if (trainingPlanId == 0L) {
            showToast(getString(R.string.team_plan_id))
            finish()
            return
        }
        EzonTeamComponent.builder()
            .setEzonTeamModule(TeamViewModelModule(this))
            .build()
            .inject(this)

        // Loading before observing is fine here, because LiveData hands its latest value to an
        // observer when it becomes active.
        viewModel.loadSummaryListByType(trainingPlanId)
        observeLiveData()

        swipeLayout.setOnRefreshListener {
            viewModel.loadSummaryListByType(trainingPlanId)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Every row uses the same layout and view holder, and the adapter reads the same data list
        // the observer refills.
        recyclerView.adapter = FactoryListAdapter(
            data,
            object : ViewHolderFactory<TrainingCamp.TrainingCampSummaryModel>() {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_recommend_training_camp
                }

                override fun createViewHolder(itemView: View, viewType: Int)
                        : FactoryListViewHolder<TrainingCamp.TrainingCampSummaryModel> {
                    return RecommendTrainingCampViewHodler(itemView)
                }
            }
        )
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, Observer {
            swipeLayout.isRefreshing = it.isLoading
        })

        viewModel.getSummaryByType().observe(this, Observer {
            // A null response is ignored, so the current rows stay on screen.
            if (null != it) {
                data.clear()
                data.addAll(it.trainingCampListList)
                recyclerView.adapter?.notifyDataSetChanged()
                // The button state is chosen after the rows are updated. This call may navigate
                // away and finish the activity.
                checkEzonTeamStatus(it)
            }
        })

        LiveDataEventBus.instance.getChannel(
            "EzonTeamRefreshEventChannel",
            LiveDataEventData::class.java
        )
            .observe(this, Observer {
                // Every event on this channel opens the camp editor, whatever its key. The event
                // data is cast to Long and passed in the same position that checkEzonTeamStatus
                // uses for myEzonGroupId. The screen then closes.
                EzonTeamTrainingCampEditActivity.show(
                    this,
                    it.data as Long,
                    0L,
                    trainingPlanId,
                    true
                )
                finish()
            })
    }

    private inner class RecommendTrainingCampViewHodler(itemView: View) :
        FactoryListViewHolder<TrainingCamp.TrainingCampSummaryModel>(itemView) {
        override fun bindView(data: TrainingCamp.TrainingCampSummaryModel, position: Int) {
            (itemView as TrainingCampInfoView).run {
                renderTrainingCamp(data)
                setOnClickListener {
                    TrainingCampHomePageActivity.show(
                        it.context,
                        data.trainingCampId,
                        false
                    )
                }
            }
        }
    }

    // There are four outcomes. With myEzonGroupId 0, the button reads team_create_new. With group
    // 5, no camps and the Admin or Commander role, the button opens the editor. With group 5, no
    // camps and any other role, it asks the leader to create a camp. With group 5 and two camps,
    // the button is hidden and the first camp opens.
    private fun checkEzonTeamStatus(resp: TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse) {
        if (resp.myEzonGroupId == 0L) {
            tv_recommend_ope.visibility = View.VISIBLE
            tv_recommend_ope.text = getString(R.string.team_create_new)
            tv_recommend_ope.setOnClickListener { }
        } else {
            if (resp.trainingCampListCount == 0) {
                if ((resp.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin) ||
                    (resp.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander)
                ) {
                    tv_recommend_ope.visibility = View.VISIBLE
                    tv_recommend_ope.text = getString(R.string.team_create)
                    tv_recommend_ope.setOnClickListener {
                        EzonTeamTrainingCampEditActivity.show(
                            this,
                            resp.myEzonGroupId,
                            0L,
                            trainingPlanId,
                            true
                        )
                    }
                } else {
                    tv_recommend_ope.visibility = View.VISIBLE
                    tv_recommend_ope.text = getString(R.string.team_leader_create)
                    tv_recommend_ope.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Only confirming the dialog calls leadTrainingCamp with the group and
                            // plan ids. Cancelling just closes it.
                            MessageDialog(this@RecommendTrainingCampActivity).apply {
                                setBlueButton(true)
                                setCancelText(getString(R.string.team_leader_think))
                                setOkText(getString(R.string.team_leader_notice))
                                setMessage(getString(R.string.team_leader_tip))
                                setListener(object : ActionListener {
                                    override fun onCancel() {
                                    }

                                    override fun onEnter() {
                                        viewModel.leadTrainingCamp(
                                            resp.myEzonGroupId,
                                            trainingPlanId
                                        )
                                    }
                                })
                            }.show()
                        }
                    })
                }
            } else {
                tv_recommend_ope.visibility = View.GONE
                // A list count is never negative, so this test passes whenever the user's group
                // has any camp.
                if (resp.trainingCampListCount > 0) {
                    TrainingCampHomePageActivity.show(
                        this,
                        resp.trainingCampListList[0].trainingCampId
                    )
                    // Finishing means Back skips this list and returns to the screen before it.
                    finish()
                }
            }
        }
    }
}
