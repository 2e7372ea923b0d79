/*
 * Shows a running team's home page: a header with the team's details, up to two race cards, up to
 * three training-camp cards and a leaderboard of at most ten rows with three tabs. initView reads
 * the group id from the arguments, injects both view models, wires the listeners, selects the team
 * and the weekly board, then registers every observer in observeLiveData. Each group-info emission
 * re-renders the header and the join button and reloads the camp summaries, while each leaderboard
 * emission refills leaderboardList, which RankAdapter reads directly. Event-bus channels let other
 * screens force reloads, and scrolling fades the title bar and, outside FragmentLoaderActivity,
 * moves the create-camp button and signals the bottom bar.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.ui.RaceResultActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.HeightScrollView
import cn.zalvelio.www.ezonrunning.view.RaceInfoView
import cn.zalvelio.www.ezonrunning.view.TrainingCampInfoView
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.lxj.xrefreshlayout.XRefreshLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_ezon_team_homepage.*

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_homepage, titleBarId = R.id.title_bar)
class EzonTeamHomePageFragment : BaseFragment(), TitleTopBar.TopBarClickCallback,
    FragmentLoaderActivity.OnHideTopBarCallable, HeightScrollView.OnScrollHeightListener,
    OnTabSelectListener, XRefreshLayout.OnRefreshListener {

    // Filled by EzonTeamComponent inside initView, so touching either view model before that
    // injection throws, as lateinit requires.
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamViewModel
    @Inject
    lateinit var trainingCampViewModel: TrainingCampHomeViewModel
    // Shared with RankAdapter, which indexes it directly; the leaderboard observer clears and
    // refills it before telling the adapter to redraw.
    private val leaderboardList = mutableListOf<EzonGroup.Leaderboard>()
    private val adapter = RankAdapter()
    // Kept so a running animation can be cancelled before the opposite one starts.
    private var expandAnimation: ObjectAnimator? = null
    // Last state requested for the create-camp button; starting at true means a first call asking
    // for open does nothing.
    private var open = true

    // Only the RGB channels of these two colours are used; onScroll supplies the alpha. initView
    // replaces both from theme attributes.
    private var topBarColor = 0
    private var topBarTitleColor = Color.WHITE
    // Set by renderHeadContent; it controls whether the create-camp button is shown and whether
    // animPostButton does anything.
    private var isEzonTeamManager = false
    // Camp id to open once after the camp list first renders; renderTrainingCampList resets it to
    // 0 afterwards.
    private var trainingCampId = 0L
    // Created on first use and reused, so repeated failures show one dialog.
    private var joinFailDialog: MessageDialog? = null

    // Runs only for managers and only when the requested state differs from the current one.
    // Opening animates the bottom margin from dp25 up to dp50 + dp25 (25dp to 75dp), and closing
    // runs the reverse, over 600 ms with overshoot.
    private fun animPostButton(open: Boolean) {
        if (isEzonTeamManager && this.open != open) {
            this.open = open
            expandAnimation?.cancel()

            expandAnimation = if (open) {
                // ObjectAnimator finds setObjectAnimatorUpdateMargin by this property name through
                // reflection, so renaming either one silently stops the animation.
                ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateMargin",
                    resources.getDimensionPixelSize(R.dimen.dp25),
                    resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(
                        R.dimen.dp25))
            } else {
                ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateMargin",
                    resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(
                        R.dimen.dp25), resources.getDimensionPixelSize(R.dimen.dp25))
            }
            expandAnimation?.apply {
                duration = 600
                interpolator = OvershootInterpolator()
                start()
            }
        }
    }

    // @Keep stops the reflectively called setter from being stripped or renamed by shrinking. It
    // writes the margin back through layoutParams so the view is laid out again.
    @Keep
    fun setObjectAnimatorUpdateMargin(margin: Int) {
        (iv_create_training_camp.layoutParams as? FrameLayout.LayoutParams)?.apply {
            bottomMargin = margin
            iv_create_training_camp.layoutParams = this
        }
    }

    // All setup runs only when the arguments carry a group id. Without one, a toast is shown and
    // the screen finishes.
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.takeIf { it.containsKey(keyEzonGroupId) }?.let { bundle ->
            topBarColor = getColorFromAttr(R.attr.ezon_main_bg_color)
            topBarTitleColor = getColorFromAttr(R.attr.ezon_title_text_color)
            val ezonGroupId = bundle.getLong(keyEzonGroupId, -1L)
            // 0 when absent, because show and newInstance store a race id only when it is nonzero.
            val raceId = bundle.getLong(keyEzonRaceId, 0)
            trainingCampId = bundle.getLong(keyTrainingCampId, 0)
            // Injection has to come before any view-model call below.
            EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this))
                .build()
                .inject(this)
            rv_team_homepage?.apply {
                // Turning off the list's own nested scrolling leaves scrolling to
                // height_scrollview, whose listener drives onScroll.
                isNestedScrollingEnabled = false
                adapter = this@EzonTeamHomePageFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
            title_bar.setOnTopBarClickCallback(this)
            height_scrollview.setOnScrollHeightListener(this)
            layout_refresh.setOnRefreshListener(this)
            team_homepage_indicator_parent.setOnTabSelectListener(this)
            // Tab order must match the positions handled in onTabSelect.
            val titleTabs = arrayOf(getString(R.string.week_running_rank),
                getString(R.string.month_running_rank_title),
                getString(R.string.max_vox_rank))
            val tabEntityList = titleTabs.map {
                TabEntity(it, 0, 0)
            }
            team_homepage_indicator_parent.setTabData(ArrayList<CustomTabEntity>(tabEntityList))
            // Tab 0 matches the weekly board selected just below, so the indicator and the data
            // agree on first display.
            team_homepage_indicator_parent.currentTab = 0

            // The observers are attached after these calls; LiveData still hands each observer its
            // latest value once the fragment is active.
            ezonTeamHomeViewModel.setTeamSelection(ezonGroupId, raceId)
            ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Week)
            observeLiveData()
        } ?: run {
            ToastHelper.makeText(context, getString(R.string.invalid_group_id), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    // Every observer uses the fragment as its lifecycle owner, so each one stops with the
    // fragment.
    private fun observeLiveData() {
        observeToast(ezonTeamHomeViewModel)
        observeToast(trainingCampViewModel)
        ezonTeamHomeViewModel.loaddingLiveData.observe(this, Observer {
            if (it != null) {
                if (it.isLoading) {
                    showLoading(it.msg)
                } else {
                    hideLoading()
                }
            }
        })
        // A successfully registered race opens its result page; any other status opens the detail
        // page with the extra true flag.
        ezonTeamHomeViewModel.raceInfoLiveDataPublic.observe(this, Observer {
            if (it != null) {
                if (it.regStatus == Race.RegLable.race_success) {
                    RaceResultActivity.show(context!!, it)
                } else {
                    EzonTeamActDetailActivity.show(context!!, it.raceId, true)
                }
            }
        })
        // completeRefresh runs even on null so the pull indicator always stops. The list is
        // refilled before showData because the adapter reads it during the redraw.
        ezonTeamHomeViewModel.leaderBoardLiveDataPublic.observe(this, Observer {
            layout_refresh.completeRefresh()
            if (it != null) {
                leaderboardList.clear()
                leaderboardList.addAll(it.leaderboardResponse.lbListList)
                showData(it)
            }
        })

        // A nonzero id that differs from the current group switches the page to that team. The
        // same id, or empty data, just reloads the current group through onRefresh.
        LiveDataEventBus.instance.getChannel(
            "EzonTeamRefreshEventChannel", LiveDataEventData::class.java
        ).observe(this, Observer {
            if (it != null) {
                if (it.eventKey == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                    val groupId = if (!TextUtils.isEmpty(it.data.toString())) {
                        NumberUtils.getLong(it.data.toString())
                    } else {
                        0L
                    }
                    if (groupId != 0L && groupId != ezonTeamHomeViewModel.groupId) {
                        ezonTeamHomeViewModel.setTeamSelection(groupId)
                    } else {
                        onRefresh()
                    }
                }
            }
        })
        LiveDataEventBus.instance.getChannel(
            "EzonRaceRefreshEventChannel", LiveDataEventData::class.java
        ).observe(this, Observer {
            if (it != null && it.eventKey == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                // Reloads only the race section for the current group, in the group usage
                // scenario.
                ezonTeamHomeViewModel.loadRaceList(ezonTeamHomeViewModel.groupId,
                    Race.EzonUsageScenarios.USAGE_EZON_GROUP)
            }
        })
        LiveDataEventBus.instance.getChannel(
            "EzonTrainingCampRefreshEventChannel", LiveDataEventData::class.java
        ).observe(this, Observer {
            if (it != null && it.eventKey == "EVENT_BUS_KEY_REFRESH_TRAINING_CAMP") {
                trainingCampViewModel.loadCampSummaries(ezonTeamHomeViewModel.groupId)
            }
        })

        // Each group-info result also reloads the camp summaries, so a pull-to-refresh refreshes
        // the camps as well.
        ezonTeamHomeViewModel.ezonGroupInfoLiveData.observe(this, Observer {
            layout_refresh.completeRefresh()
            if (it != null) {
                trainingCampViewModel.loadCampSummaries(ezonTeamHomeViewModel.groupId)
                renderHeadContent(it)
                renderApplyButton(it)
            }
        })
        // The "all activities" link is made invisible, so it keeps its space, when there are no
        // races. An empty list shows the cover, and renderRaceList hides it again when races
        // exist.
        ezonTeamHomeViewModel.raceListLiveDataPublic.observe(this, Observer {
            if (it != null) {
                tv_team_home_all_activities.isInvisible = it.isEmpty()
                if (it.isNotEmpty()) {
                    renderRaceList(it)
                } else {
                    cover_race_info.isVisible = true
                }
            }
        })
        // Same pattern for camps: an empty list shows cover_no_training and renderTrainingCampList
        // hides it again.
        trainingCampViewModel.getCampSummaries().observe(this, Observer {
            if (it != null) {
                tv_team_all_training_camp.isInvisible = it.isEmpty()
                if (it.isNotEmpty()) {
                    renderTrainingCampList(it)
                } else {
                    cover_no_training.isVisible = true
                }
            }
        })
        // Like the race-info observer, but the detail page is opened without the extra flag.
        ezonTeamHomeViewModel.raceRoleLiveDataPublic.observe(this, Observer {
            if (it != null) {
                if (it.raceInfo.regStatus == Race.RegLable.race_success) {
                    RaceResultActivity.show(context!!, it.raceInfo)
                } else {
                    EzonTeamActDetailActivity.show(context!!, it.raceInfo.raceId)
                }
            }
        })
        ezonTeamHomeViewModel.ezonGroupApplyLiveDataPublic.observe(this, Observer {
            // Null and false both skip the dialog; only an explicit true shows it.
            if (it?.isShowPopupWindow == true) {
                val ezonGroupId = ezonTeamHomeViewModel.groupId
                showJoinFailDialog(it.message, ezonGroupId)
            }
        })
        // A cancelled application reloads the group detail so the join button is drawn again in
        // its apply state.
        ezonTeamHomeViewModel.ezonGroupCancelApplyLiveDataPublic.observe(this, Observer {
            if (it != null) {
                onRefresh()
            }
        })
        ezonTeamHomeViewModel.ezonGroupExitLiveData.observe(this, Observer {
            if (it != null) {
                // Shows the message when isSuccess is false or null.
                if (it.isSuccess != true) showMessageDialog(it.message)
            }
        })
    }

    // Three outcomes. A member of this group gets the "management" title action and no join
    // button. A member of another group gets neither. A user in no group sees a red cancel button
    // while an application is pending, otherwise a blue join button.
    private fun renderApplyButton(ezonGroupInfo: EzonGroup.EzonGroupInfo) {
        var isApplyToJoin = true
        title_bar.setRightText("")
        if (ezonGroupInfo.myEzonGroupId != 0L) {
            if (ezonGroupInfo.myEzonGroupId == ezonTeamHomeViewModel.groupId) {
                tv_team_home_join.isGone = true
                title_bar.setRightText(getString(R.string.management))
            } else {
                title_bar.setRightText("")
                tv_team_home_join.isGone = true
            }
        } else {
            if (ezonGroupInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                tv_team_home_join.text = getString(R.string.apply_cancel)
                tv_team_home_join.setBackgroundResource(R.drawable.bg_dialog_btn_submit_red_click)
                tv_team_home_join.isVisible = true
                isApplyToJoin = false
            } else {
                tv_team_home_join.text = getString(R.string.apply_join)
                tv_team_home_join.setBackgroundResource(R.drawable.bg_dialog_btn_submit_blue_click)
                tv_team_home_join.isVisible = true
            }
        }

        // setOnClickListener replaces the previous listener, so each render decides the action
        // from its own isApplyToJoin. For example, myEzonGroupId 0 with a pending application
        // gives cancelApply.
        tv_team_home_join.setOnClickListener {
            if (isApplyToJoin) {
                ezonTeamHomeViewModel.applyToGroup(ezonTeamHomeViewModel.groupId)
            } else {
                ezonTeamHomeViewModel.cancelApply()
            }
        }
    }

    private fun renderHeadContent(ezonGroupInfo: EzonGroup.EzonGroupInfo) {
        // Admin and Commander both count as managers.
        if (ezonGroupInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin || ezonGroupInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander) {
            isEzonTeamManager = true
        } else {
            isEzonTeamManager = false
        }
        iv_create_training_camp.isVisible = isEzonTeamManager
        tv_team_home_name.text = ezonGroupInfo.name
        title_bar.setTitle(ezonGroupInfo.name)
        // The title starts fully transparent; onScroll fades it in inside FragmentLoaderActivity,
        // while the name stays visible in tv_team_home_name.
        title_bar.setTitleColor(Color.argb(0, 255, 255, 255))
        ImageLoader.getInstance().displayImage(ezonGroupInfo.logoPath, iv_team_home,
            DisplayOptions.logoOptions())
        ImageLoader.getInstance().displayImage(ezonGroupInfo.logoPath, img_bg,
            DisplayOptions.backgroundOptions())
        tv_team_home_slogan.text = ezonGroupInfo.slogan
        tv_team_home_num.text = ezonGroupInfo.totalNum.toString()
        tv_team_home_meters.text = (ezonGroupInfo.totalMetres / 1000).toString()
        tv_team_home_pace.text = FormatUtils.formatPaceDefault(ezonGroupInfo.avgPace)

        // Checked shows the whole description; unchecked limits it to two lines.
        cb_team_home_expand_desc.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb_team_home_expand_desc.text = getString(R.string.pack_up)
                tv_team_home_desc.maxLines = Integer.MAX_VALUE
            } else {
                cb_team_home_expand_desc.text = getString(R.string.expand)
                tv_team_home_desc.maxLines = 2
            }
        }
        // Shows the toggle when the text, measured as one line, is wider than two widths of the
        // view. For example, width 500 px and text 1200 px shows it. Before the view is measured
        // the width is 0, so any non-empty text shows the toggle.
        if (tv_team_home_desc.paint.measureText(ezonGroupInfo.descText) > tv_team_home_desc.measuredWidth * 2) {
            cb_team_home_expand_desc.isVisible = true
        } else {
            cb_team_home_expand_desc.isVisible = false
        }
        tv_team_home_desc.text = ezonGroupInfo.descText
    }

    // Clears the container first so repeated emissions don't stack cards. It shows at most two: a
    // list of five gives two cards, and a list of one gives one.
    private fun renderRaceList(raceList: List<Race.RaceInfo>) {
        cover_race_info.isVisible = false
        tv_team_home_all_activities.setOnClickListener {
            RaceListActivity.show(it.context, ezonTeamHomeViewModel.groupId)
        }

        parent_race.removeAllViews()
        raceList.subList(0, min(raceList.size, 2)).forEach { raceInfo ->
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val cardView = RaceInfoView(parent_race.context)
            cardView.minimumHeight = resources.getDimensionPixelSize(R.dimen.dp100)

            parent_race.addView(cardView, params)
            cardView.showQrcode = true
            cardView.renderRaceContent(raceInfo)
            cardView.setOnClickListener {
                // Hands the race to the view model rather than navigating directly.
                ezonTeamHomeViewModel.postRaceSelection(raceInfo)
            }
        }
    }

    private fun renderTrainingCampList(trainingCampList: List<TrainingCamp.TrainingCampSummaryModel>) {
        cover_no_training.isVisible = false
        tv_team_all_training_camp.setOnClickListener {
            // Requires ezonGroupRoleLiveDataPublic to hold a value when clicked, because the !!
            // throws on null.
            TrainingCampListActivity.show(it.context,
                ezonTeamHomeViewModel.groupId,  ezonTeamHomeViewModel.ezonGroupRoleLiveDataPublic.value!!)
        }
        //绑定课程
        parent_training_team.removeAllViews()
        // At most three cards, taken from the front of the list; the container is cleared first
        // for the same reason as the race list.
        trainingCampList.subList(0, min(trainingCampList.size, 3))
            .forEach { trainingCampSummaryModel ->
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                val cardView = TrainingCampInfoView(parent_race.context)
                cardView.minimumHeight = resources.getDimensionPixelSize(R.dimen.dp100)

                parent_training_team.addView(cardView, params)
                cardView.renderTrainingCamp(trainingCampSummaryModel)
                cardView.setOnClickListener {
                    TrainingCampHomePageActivity.show(it.context, trainingCampSummaryModel.id)
                }
            }
        // One-shot deep link: the camp from the arguments opens the first time camps render, and
        // the reset stops later refreshes from reopening it.
        if (trainingCampId != 0L) {
            activity?.apply {
                TrainingCampHomePageActivity.show(this, trainingCampId)
            }
            trainingCampId = 0
        }
    }

    // The "my rank" row starts hidden and is shown only when an entry's id, as a string, equals
    // the cached token. If several match, the last one's sn is displayed; with no match the row
    // stays hidden.
    private fun showData(leaderBoardResponseStruct: LeaderBoardResponseStruct) {
        parent_rank_text.isGone = true
        adapter.updateType(leaderBoardResponseStruct.type)
        adapter.notifyDataSetChanged()
        val filter = leaderBoardResponseStruct.leaderboardResponse.lbListList.filter {
            it.id.toString() == UserCacheManager.getInstance().token
        }
        filter.forEach {
            parent_rank_text.isVisible = true
            tv_team_home_sn.text =
                getString(R.string.how_num_place, it.sn)
        }
    }

    // The message and listener are reset on every call, so OK always reapplies to the group id
    // passed most recently. The cancel callback is empty.
    private fun showJoinFailDialog(messageText: String, newJoinGroupId: Long) {
        if (joinFailDialog == null) {
            joinFailDialog = MessageDialog(getActivity())
            joinFailDialog?.setOkText(getString(R.string.text_sure))
            joinFailDialog?.setCancelText(getString(R.string.text_cancel))
        }
        joinFailDialog?.setMessage(messageText)
        joinFailDialog?.setListener(object : ActionListener {
            override fun onEnter() {
                ezonTeamHomeViewModel.reapplyToGroup(newJoinGroupId)
            }

            override fun onCancel() {
            }
        })
        joinFailDialog?.show()
    }

    // Builds a new dialog on every call instead of reusing joinFailDialog.
    private fun showMessageDialog(messageText: String) {
        val joinFailDialog = MessageDialog(getActivity())
        joinFailDialog.setMessage(messageText)
        joinFailDialog.setOkText(getString(R.string.text_sure))
        joinFailDialog.setGrayButton(true)
        joinFailDialog.show()
    }

    // When not hosted by FragmentLoaderActivity, the back icon is hidden but keeps its space, and
    // the bar fits system windows.
    override fun createViewInit(savedInstanceState: Bundle?) {
        if (activity !is FragmentLoaderActivity) {
            title_bar.leftImageView.isInvisible = true
            title_bar.clipToPadding = true
            title_bar.fitsSystemWindows = true
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    // Opens the manager fragment for the current group. The right text is only set for members of
    // this group, but this handler does not check that itself.
    override fun onRightClick() {
        val bundle = Bundle().apply {
            putLong(keyEzonGroupId, ezonTeamHomeViewModel.groupId)
        }
        FragmentLoaderActivity.show(context, "FRAGMENT_EZON_TEAM_MANAGER",
            bundle)
    }

    override fun onTitileClick() {
    }

    @OnClick(R.id.tv_team_home_all_rank, R.id.tv_team_home_join, R.id.iv_create_training_camp)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_team_home_all_rank -> {
                EzonTeamDragonRankActivity.show(v.context, ezonTeamHomeViewModel.groupId)
            }
            R.id.tv_team_home_join -> {
                ezonTeamHomeViewModel.applyToGroup(ezonTeamHomeViewModel.groupId)
            }
            R.id.iv_create_training_camp -> {
                EzonTeamTrainingCampEditActivity.show(v.context, ezonTeamHomeViewModel.groupId)
            }
        }
    }

    // Positions follow the tab order built in initView; any other position is ignored.
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Week)
            }
            1 -> {
                ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Month)
            }
            2 -> {
                ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Vdot_Month)
            }
        }
    }

    override fun onTabReselect(position: Int) {

    }

    // Inside FragmentLoaderActivity, alpha = top / title-bar height, capped at 1. With height 150
    // and top 75, alpha is 0.5, giving background alpha 127 and title alpha 100. An unmeasured bar
    // returns early.
    override fun onScroll(top: Int) {
        if (activity is FragmentLoaderActivity) {
            val height = title_bar.measuredHeight
            if (height == 0) return
            val alpha = min(1f, top.toFloat() / height)
            title_bar.setBackgroundColor(Color.argb((255f * alpha).toInt(),
                Color.red(topBarColor),
                Color.green(topBarColor),
                Color.blue(topBarColor)))
            title_bar.setTitleColor(Color.argb((200 * alpha).toInt(),
                Color.red(topBarTitleColor),
                Color.green(topBarTitleColor),
                Color.blue(topBarTitleColor)))
        } else {
            // Elsewhere, the first 30 px decide whether the button and the bottom bar are
            // expanded, and the background fades in over 100 px. For example, top 40 collapses
            // both and gives alpha 0.4, which is 102.
            animPostButton(top < 30)
            LiveDataEventBus.instance
                .getChannel("MainActivityBottomBarExpEventChannel")
                .post(top < 30)
            val alpha = min(1f, top.toFloat() / 100f)
            title_bar.setBackgroundColor(Color.argb((255f * alpha).toInt(),
                Color.red(topBarColor),
                Color.green(topBarColor),
                Color.blue(topBarColor)))
        }
    }

    override fun onScrollStop() {
    }

    override fun onLoadMore() {

    }

    // Both refresh indicators are stopped by the observers when the results arrive.
    override fun onRefresh() {
        ezonTeamHomeViewModel.reloadGroupDetail()
    }

    // Inner so it can read leaderboardList and the fragment's layoutInflater; mType is passed to
    // every row's bind.
    private inner class RankAdapter : RecyclerView.Adapter<EzonTeamHomeViewHolder>() {
        private var mType: String = ""

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int,
        ): EzonTeamHomeViewHolder {
            val inflate =
                layoutInflater.inflate(R.layout.item_team_rank_item, parent, false)
            return EzonTeamHomeViewHolder(inflate)
        }

        fun updateType(type: String) {
            mType = type
        }

        /**
         * Caps the rows at ten: 25 entries show 10, and 3 show 3.
         */
        override fun getItemCount() = min(leaderboardList.size, 10)

        override fun onBindViewHolder(holder: EzonTeamHomeViewHolder, position: Int) {
            // The last shown row hides its divider, for example position 9 when the list is
            // capped.
            holder.setDividerInvisible(if (position == itemCount - 1) View.GONE else View.VISIBLE)
            holder.bind(leaderboardList[position], mType)
        }
    }

    companion object {
        const val keyEzonGroupId = "keyEzonGroupId"
        const val keyEzonRaceId = "keyEzonRaceId"
        const val keyTrainingCampId = "TrainingCampId"

        /**
         * Stores the race id only when it is nonzero, matching the 0 default that initView reads;
         * this factory takes no training-camp id.
         */
        fun newInstance(ezon_group_id: Long, raceId: Long = 0L): EzonTeamHomePageFragment {
            val fragment = EzonTeamHomePageFragment()
            val bundle = Bundle()
            bundle.putLong(keyEzonGroupId, ezon_group_id)
            if (raceId != 0L) {
                bundle.putLong(keyEzonRaceId, raceId)
            }
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        @JvmOverloads
        fun show(context: Context, ezon_group_id: Long, raceId: Long = 0L, trainingCampId: Long = 0L) {
            val bundle = Bundle().apply {
                putLong(keyEzonGroupId, ezon_group_id)
                if (raceId != 0L) {
                    putLong(keyEzonRaceId, raceId)
                }
                if (trainingCampId != 0L) {
                    putLong(keyTrainingCampId, trainingCampId)
                }
            }
            FragmentLoaderActivity.show(
                context, "FRAGMENT_EZON_TEAM_HOME", bundle)
        }
    }
}
