/*
 * Shows a pull-to-refresh list of one team's training camp summaries and lets certain roles open a
 * camp's home page. The companion show method passes the group id and the caller's role as extras,
 * and initView checks them before it injects the view model, builds the adapter and attaches the
 * observers. Each refresh asks the view model to load summaries for groupId. Each non-null result
 * empties the shared trainingCampList, refills it and notifies the adapter. A matching event on
 * the refresh channel of the event bus starts the same reload.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.TrainingCampInfoView

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.widget.ToastHelper

import kotlinx.android.synthetic.main.activity_training_camp_list.*

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_training_camp_list, titleBarId = R.id.title_bar)
@Preload(preloadCmdId = [6])
class TrainingCampListActivity : BaseActivity(), XRefreshLayout.OnRefreshListener {
    /**
     * Set in initView only after both extras are checked. Every row click reads it, so all rows
     * share the role the activity was started with rather than a role per camp.
     */
    private lateinit var ezonGroupRole: EzonGroup.EzonGroupRole
    private var groupId = 0L
    /**
     * Handed to the adapter in initView, and afterwards only cleared and refilled, never
     * reassigned.
     */
    private var trainingCampList: MutableList<TrainingCamp.TrainingCampSummaryModel> = mutableListOf()
    private var trainingCampAdapter: FactoryListAdapter<TrainingCamp.TrainingCampSummaryModel>? = null
    @Inject lateinit var ezonTeamHomeViewModel : TrainingCampHomeViewModel

    companion object {
        private const val keyGroupId = "keyGroupId"
        private const val keyEzonGroupRole = "keyEzonGroupRole"
        fun show(context: Context, groupId: Long, ezonGroupRole: EzonGroup.EzonGroupRole) {
            val intent = Intent(context, TrainingCampListActivity::class.java)
            intent.putExtra(keyGroupId, groupId)
            // Carries the group id again, as a one-element string array under the EXTRA_PRE_LOADER
            // key.
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf("${groupId}"))
            intent.putExtra(keyEzonGroupRole, ezonGroupRole)
            context.startActivity(intent)
        }
    }

    private fun observeLiveData(){
        ezonTeamHomeViewModel.getCampSummaries().observe(this, Observer {
            // Runs on every emission, null included, so the refresh indicator stops even when no
            // list arrives; only a non-null list replaces the rows.
            xRefresh.completeRefresh()
            it?.let {
                trainingCampList.clear()
                trainingCampList.addAll(it)
                trainingCampAdapter?.notifyDataSetChanged()
            }
        })
        LiveDataEventBus.instance.getChannel("EzonTrainingCampRefreshEventChannel", LiveDataEventData::class.java).observe(
            this,
            Observer {
                // Events with any other key on this channel are ignored.
                if (it?.eventKey == "EVENT_BUS_KEY_REFRESH_TRAINING_CAMP") onRefresh()
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras are required. If either is missing, a toast shows and the activity finishes
        // before injection, so the view model and role are never touched.
        if (!intent.hasExtra(keyEzonGroupRole) || !intent.hasExtra(keyGroupId)) {
            ToastHelper.makeText(this, getString(R.string.invalid_param), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Must come before observeLiveData and onRefresh, which both use the injected view model.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
        xRefresh.setOnRefreshListener(this)
        ezonGroupRole = (intent.getSerializableExtra(keyEzonGroupRole) as EzonGroup.EzonGroupRole)
        // The 0L default can't be reached, because the extra's presence was checked above.
        groupId = intent.getLongExtra(keyGroupId, 0L)
        trainingCampAdapter = FactoryListAdapter<TrainingCamp.TrainingCampSummaryModel>(trainingCampList, object : ViewHolderFactory<TrainingCamp.TrainingCampSummaryModel>() {
            override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<TrainingCamp.TrainingCampSummaryModel> {
                return TrainingCampViewHolder(itemView)
            }

            override fun layoutId(viewType: Int): Int {
                return R.layout.item_training_camp_summary
            }
        })
        recycleview_race_list.layoutManager = LinearLayoutManager(recycleview_race_list.context)
        recycleview_race_list.adapter = trainingCampAdapter
        recycleview_race_list.addItemDecoration(DividerItemDecoration(recycleview_race_list.resources.getDimensionPixelSize(R.dimen.dp1),
            getColorFromAttr(R.attr.ezon_bg_system_gray)))
        // Observers are attached first, then onRefresh starts the initial load for groupId.
        observeLiveData()
        onRefresh()
    }


    override fun onRefresh() {
        ezonTeamHomeViewModel.loadCampSummaries(groupId)
    }

    override fun onLeftClick() {
        finish()
    }

    override fun onLoadMore() {
    }


    inner class TrainingCampViewHolder(view: View) : FactoryListViewHolder<TrainingCamp.TrainingCampSummaryModel>(view) {
        private val trainingCampInfoView: TrainingCampInfoView = view.findViewById(R.id.training_camp_view)

        override fun bindView(data: TrainingCamp.TrainingCampSummaryModel, position: Int) {
            trainingCampInfoView.renderTrainingCamp(data)
            // The listener is replaced on every bind and captures the current data, so a recycled
            // row opens the camp it now shows.
            trainingCampInfoView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Admin, Commander and Number roles open the camp home page by trainingCampId;
                    // any other role only gets the not-a-member toast.
                    if (ezonGroupRole == EzonGroup.EzonGroupRole.Ezon_Group_Admin || ezonGroupRole == EzonGroup.EzonGroupRole.Ezon_Group_Commander || ezonGroupRole == EzonGroup.EzonGroupRole.Ezon_Group_Number) {
                        TrainingCampHomePageActivity.show(v.context, data.trainingCampId)
                    } else {
                        ToastHelper.makeText(v.context, getString(R.string.not_team_member), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }
}
