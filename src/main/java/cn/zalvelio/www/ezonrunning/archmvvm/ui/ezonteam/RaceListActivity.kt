/*
 * Shows a pull-to-refresh list of races and opens a different screen for a race depending on its
 * kind and registration status. The list covers either the user's joined races or, when a group id
 * is passed, that group's races. setupPage reads the group id and sets the title. initView injects
 * the view model, binds the adapter to the shared raceInfoList, subscribes to the view model and
 * the event bus, and starts the first load. Every refresh goes through onRefresh, which picks the
 * usage scenario from groupId.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.RaceResultActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceAdapter
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceRegActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlinx.android.synthetic.main.activity_race_list.*

@InitLayoutRes(layoutId = R.layout.activity_race_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class RaceListActivity : BaseActivity(), RaceAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    // Zero means no group was given. It is set from the intent extra in setupPage.
    private var groupId = 0L

    // The adapter holds this same list instance, so observers refill it in place instead of
    // replacing the reference.
    private var raceInfoList: MutableList<Race.RaceInfo> = mutableListOf()

    private var raceAdapter: RaceAdapter? = null

    companion object {
        private const val keyGroupId = "keyGroupId"

        @JvmOverloads
        fun show(context: Context, groupId: Long = 0L) {
            val intent = Intent(context, RaceListActivity::class.java)
            // A zero id is left out of the intent, and reading it back defaults to 0, so both
            // paths open the joined-races list.
            if (groupId != 0L) {
                intent.putExtra(keyGroupId, groupId)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamViewModel

    private fun observeLiveData() {
        // The spinner follows the view model's loading flag, so it covers both pull-to-refresh and
        // refreshes triggered from code.
        ezonTeamHomeViewModel.loaddingLiveData.observe(this, Observer {
            swipeLayout.isRefreshing = it.isLoading
        })

        ezonTeamHomeViewModel.raceListLiveDataPublic.observe(this, Observer {
            raceInfoList.clear()
            // A null emission leaves the list empty instead of keeping stale rows.
            it?.let { raceInfoList.addAll(it) }
            raceAdapter?.notifyDataSetChanged()
        })

        // Other screens can post to this channel to force a reload. Events with any other key are
        // ignored.
        LiveDataEventBus.instance.getChannel(
            "EzonRaceRefreshEventChannel",
            LiveDataEventData::class.java
        )
            .observe(this, Observer {
                if (null != it && it.eventKey == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                    onRefresh()
                }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to happen before observeLiveData and onRefresh, because the lateinit view
        // model would otherwise throw on access.
        EzonTeamComponent.builder()
            .setEzonTeamModule(TeamViewModelModule(this))
            .build()
            .inject(this)

        swipeLayout.setOnRefreshListener(this)
        raceAdapter = RaceAdapter(raceInfoList, this)
        recycleview_race_list.layoutManager =
            LinearLayoutManager(recycleview_race_list.context)
        recycleview_race_list.adapter = raceAdapter
        recycleview_race_list.addItemDecoration(
            DividerItemDecoration(
                recycleview_race_list.resources.getDimensionPixelSize(R.dimen.dp1),
                getColorFromAttr(R.attr.ezon_bg_system_gray)
            )
        )
        observeLiveData()
        onRefresh()
    }

    override fun onItemClick(position: Int, raceInfo: Race.RaceInfo) {
        // Tapping a race of any other kind does nothing.
        when (raceInfo.raceType) {
            // Official races go to registration until their status is race_success. After that
            // they go to the results screen.
            Race.EzonRaceKind.Official_Race -> {
                if (raceInfo.regStatus != Race.RegLable.race_success) {
                    RaceRegActivity.show(this, raceInfo)
                } else {
                    RaceResultActivity.show(this, raceInfo)
                }
            }

            // Group and personal races open the team activity detail by race id until registration
            // succeeds, and the results screen after that.
            Race.EzonRaceKind.Ezon_Group_Race, Race.EzonRaceKind.Person_Race -> {
                if (raceInfo.regStatus != Race.RegLable.race_success) {
                    EzonTeamActDetailActivity.show(this, raceInfo.raceId)
                } else {
                    RaceResultActivity.show(this, raceInfo)
                }
            }
            else -> {
            }
        }
    }

    override fun onRefresh() {
        // For example, groupId 0 loads USAGE_JOINED, while groupId 42 loads that group's races
        // with USAGE_EZON_GROUP.
        val usageScenarios = if (groupId == 0L) {
            Race.EzonUsageScenarios.USAGE_JOINED
        } else {
            Race.EzonUsageScenarios.USAGE_EZON_GROUP
        }
        ezonTeamHomeViewModel.loadRaceList(groupId, usageScenarios, true)
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)

        groupId = intent.getLongExtra(keyGroupId, 0L)

        titleTopBar.setTitle(if (groupId > 0) {
            getString(R.string.all_action)
        } else {
            getString(R.string.my_race)
        })
    }
}
