/*
 * Shows a ranking list with three tabs, for weekly running, monthly running and monthly VDOT, for
 * either a group or a training camp, chosen by an intent flag. Each tab index maps to a
 * leaderboard key in the array for that mode, and the injected EzonTeamViewModel is told which key
 * is selected. A refresh asks the view model to load every board for dataId, and
 * leaderBoardLiveDataPublic then delivers the board to show. The observer copies its entries into
 * leaderboardList and stores its type in mType. RankAdapter reads both when binding rows and when
 * sending a thumb-up.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity

import com.zalvelio.protocbuf.entity.EzonGroup
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.ToastHelper

import kotlinx.android.synthetic.main.activity_dragon_rank.*

import javax.inject.Inject

// 龙虎榜
@InitLayoutRes(layoutId = R.layout.activity_dragon_rank, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class EzonTeamDragonRankActivity : BaseActivity(), OnTabSelectListener,
    XRefreshLayout.OnRefreshListener {

    /**
     * Group id or training-camp id, depending on isTrainingCampData. Both are read from the intent
     * in initView.
     */
    private var dataId: Long = 0
    private var isTrainingCampData = false

    @Inject
    lateinit var viewModel: EzonTeamViewModel

    private val rankAdapter = RankAdapter()
    private val leaderboardList = mutableListOf<EzonGroup.Leaderboard>()
    /**
     * Type of the last delivered board. Rows are bound with it, and thumb-ups are sent with it.
     */
    var mType: String = ""
    /**
     * Empty until initView fills it with one of the two arrays below. Tab positions index into it,
     * so it must have one entry per tab title.
     */
    private var leaderBoardArr: Array<String> = arrayOf()
    /**
     * Order must match the tab titles: week, month, monthly VDOT.
     */
    private val ezonGroupLeaderBoardArr = arrayOf(
        LeaderBoardResponseStruct.LB_Group_User_Week, LeaderBoardResponseStruct.LB_Group_User_Month,
        LeaderBoardResponseStruct.LB_Group_User_Vdot_Month
    )
    private val trainingCampLeaderBoardArr = arrayOf(
        LeaderBoardResponseStruct.LB_Training_Camp_User_Week,
        LeaderBoardResponseStruct.LB_Training_Camp_User_Month,
        LeaderBoardResponseStruct.LB_Training_Camp_User_Vdot_Month
    )

    companion object {
        private var KEY_DATA_ID: String = "KEY_DATA_ID"
        private var KEY_TRAINING_CAMP_DATA: String = "KEY_TRAINING_CAMP_DATA"
        private var KEY_EZON_TAB_POSITION: String = "KEY_EZON_TAB_POSITION"

        // By default this opens the group boards on the first tab.
        fun show(
            context: Context,
            dataId: Long,
            trainingCampData: Boolean = false,
            tabPosition: Int = 0
        ) {
            Intent(context, EzonTeamDragonRankActivity::class.java).apply {
                putExtra(KEY_DATA_ID, dataId)
                putExtra(KEY_TRAINING_CAMP_DATA, trainingCampData)
                putExtra(KEY_EZON_TAB_POSITION, tabPosition)
            }.run {
                context.startActivity(this)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection runs before the id check here, so viewModel is set even when the activity
        // finishes right away.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build()
            .inject(this)
        if (!intent.hasExtra(KEY_DATA_ID)) {
            ToastHelper.makeText(this, getString(R.string.invalid_group_id), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        team_dragon_rank.setOnTabSelectListener(this)
        xRefresh.setOnRefreshListener(this)

        // Must be 0, 1 or 2, because it indexes the three-entry leaderBoardArr. Any other value
        // throws at the selectLeaderBoard call.
        val tabPosition = intent.getIntExtra(KEY_EZON_TAB_POSITION, 0)
        dataId = intent.getLongExtra(KEY_DATA_ID, -1)
        isTrainingCampData = intent.getBooleanExtra(KEY_TRAINING_CAMP_DATA, false)
        if (isTrainingCampData) {
            titleTopBar.setTitle(getString(R.string.rank))
            leaderBoardArr = trainingCampLeaderBoardArr
        } else {
            titleTopBar.setTitle(getString(R.string.tiger_rank))
            leaderBoardArr = ezonGroupLeaderBoardArr
        }
        // Chooses which board to show before any data is loaded, so the first delivery already
        // matches the starting tab.
        viewModel.selectLeaderBoard(leaderBoardArr[tabPosition])

        val tabEntityList = ArrayList<CustomTabEntity>()
        val mTitles = arrayOf(
            this.getString(R.string.week_running_rank),
            this.getString(R.string.month_running_rank_title),
            this.getString(R.string.max_vox_rank)
        )

        for (tabTitle in mTitles) {
            tabEntityList.add(TabEntity(tabTitle, 0, 0))
        }
        team_dragon_rank.setTabData(tabEntityList)
        team_dragon_rank.setCurrentTab(tabPosition)

        rv_dragon_rank.adapter = rankAdapter
        rv_dragon_rank.layoutManager = LinearLayoutManager(rv_dragon_rank.context)

        observeLiveData()
        // The first load is started in code, so the list fills without a user pull.
        onRefresh()
    }

    private fun observeLiveData() {
        observeLoading(viewModel)
        viewModel.toastLiveData.observe(this, Observer {
            ToastHelper.makeText(
                this,
                it,
                1
            ).show()
        })
        viewModel.leaderBoardLiveDataPublic.observe(
            this,
            Observer {
                it?.let {
                    // Ends the pull indicator only when a non-null board arrives.
                    xRefresh.completeRefresh()
                    leaderboardList.clear()
                    leaderboardList.addAll(it.leaderboardResponse.lbListList)
                    // Updated before showData, so every rebound row uses the new board's type.
                    mType = it.type
                    showData()
                }
            })
    }

    /**
     * Left empty, so pulling up loads nothing more.
     */
    override fun onLoadMore() {
    }

    override fun onRefresh() {
        // Both branches load with the same dataId. The flag only chooses which kind of boards are
        // fetched.
        if (isTrainingCampData) {
            viewModel.loadTrainingCampBoards(dataId)
        } else {
            viewModel.loadGroupUserBoards(dataId)
        }
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        // For example, tab 1 in group mode selects LB_Group_User_Month.
        viewModel.selectLeaderBoard(leaderBoardArr[position])
    }

    /**
     * Rebinds every row, because the list is replaced as a whole on each delivery.
     */
    fun showData() {
        rankAdapter.notifyDataSetChanged()
    }

    inner class RankAdapter : RecyclerView.Adapter<EzonTeamHomeViewHolder>() {

        override fun getItemCount() = leaderboardList.size

        override fun onBindViewHolder(holder: EzonTeamHomeViewHolder, position: Int) {
            // Only the last row hides its divider. With 5 entries, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            holder.setDividerInvisible(if (position == itemCount - 1) View.GONE else View.VISIBLE)
            holder.bind(leaderboardList[position], mType, isTrainingCampData)
            // Set again on every bind, so a recycled holder always sends the current mType with
            // the entry it now shows.
            holder.onLikeListener = object : EzonTeamHomeViewHolder.OnLikeListener {
                override fun onLike(leaderBoard: EzonGroup.Leaderboard) {
                    viewModel.thumbUpLeaderBoard(mType, leaderBoard)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EzonTeamHomeViewHolder {
            val view =
                layoutInflater.inflate(R.layout.item_team_rank_item, parent, false)
            return EzonTeamHomeViewHolder(
                view
            )
        }
    }
}
