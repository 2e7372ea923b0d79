/*
 * Shows a training camp's home page: its header, join or rank controls, the current user's plan
 * panel, the user's and students' training records, and a two-column grid of runner posts. Dagger
 * fills three view models in initView, then observeLiveData subscribes to their LiveData and to
 * several event-bus channels. Each emission re-renders one section of the layout. Joining is
 * driven by refreshCampDetail, and its outcome comes back through getJoinResult as a dialog.
 * Coroutine jobs started by post view holders are tracked weakly so onDestroy can cancel them.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.getColorResIdFromAttr
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LikeEventData
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.BaseMaraPostItemViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.MaraPostVideoViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.MaraPostViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.SubTrainingViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.widget.BaseCard
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardRegistry
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.adapter.SportViewHolder
import cn.zalvelio.www.ezonrunning.ui.entity.SportData
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import cn.zalvelio.www.ezonrunning.view.HeightScrollView
import cn.jzvd.Jzvd

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.lxj.xrefreshlayout.XRefreshLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import java.lang.ref.WeakReference
import java.util.Calendar

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.Job

import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

/**
 * The layout, title bar and translucent status bar come from this annotation, and the page
 * declares a preload command; the class handles pull-to-refresh and scroll-height callbacks
 * itself.
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_training_camp_homepage, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
@Preload(preloadCmdId = [7])
class TrainingCampHomePageActivity : BaseActivity() , XRefreshLayout.OnRefreshListener , HeightScrollView.OnScrollHeightListener {
    /**
     * These lateinit view models are set only by the inject call in initView, so touching them
     * before that call, or after initView returned early, throws.
     */
    @Inject
    lateinit var ezonTeamViewModel: EzonTeamViewModel
    @Inject
    lateinit var trainingViewModel: TrainingPlanViewModel
    @Inject
    lateinit var  viewModel : TrainingCampHomeViewModel

    /**
     * Both record lists are cleared and refilled on every showTrainingRecord call and are handed
     * to the click listeners of the rows built from them.
     */
    private val mineTrainingRecordData : ArrayList<SportData> = arrayListOf()
    private val studentTrainingRecordData : ArrayList<SportData> = arrayListOf()

    /**
     * Read from the intent in initView and consumed once by showTrainingCampInfo, which resets it
     * before triggering a join.
     */
    private var autoJoin : Boolean = false
    /**
     * The user counts as a member when the camp's id equals their own camp id. Members see a
     * management entry and a rank button, while non-members see a join button plus a separate rank
     * button; the join button's text and click action are replaced on every detail emission.
     */
    private fun checkTrainingPlan(detail: TrainingCamp.GetTrainingCampDetailResponse) {
        findViewById<TextView>(R.id.tv_training_camp_join).visibility = View.VISIBLE
        if (detail.trainingCampId == detail.myTrainingCampId) {
            findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
            titleTopBar.setRightText(getString(R.string.management))

            findViewById<TextView>(R.id.tv_training_camp_join).text = getString(R.string.rank)
            findViewById<TextView>(R.id.tv_training_camp_join).setOnClickListener(RankClickListener(detail))

            // The students' record section is shown only when the group role value is exactly 3 or
            // 1; any other value hides it.
            if (detail.ezonGroupRoleIdValue == 3 || detail.ezonGroupRoleIdValue == 1) {
                findViewById<LinearLayout>(R.id.parent_stu_training_record).visibility=View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.parent_stu_training_record).visibility=View.GONE
            }

        } else {
            findViewById<TextView>(R.id.tv_rank).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_stu_training_record).visibility=View.GONE

            // Clearing the right text keeps non-members from seeing the management action that
            // onRightClick opens.
            titleTopBar.setRightText("")
            findViewById<TextView>(R.id.tv_training_camp_join).text = getString(R.string.join)
            // This is the same call that autoJoin and a successful plan selection make, so all
            // three paths share one join flow whose result is handled by the getJoinResult
            // observer.
            findViewById<TextView>(R.id.tv_training_camp_join).setOnClickListener {
                viewModel.refreshCampDetail()
            }

            findViewById<TextView>(R.id.tv_rank).setOnClickListener(RankClickListener(detail))
        }
    }
    /**
     * Holds jobs registered through trustJob. The references are weak, so the list itself never
     * keeps a job reachable; collected entries yield null and are skipped when cancelling.
     */
    private val jobWeakList: ArrayList<WeakReference<Job?>> = arrayListOf()
    /**
     * Cancels every job that is still reachable; pass true to also drop all entries, as onDestroy
     * does.
     */
    private fun cancel(clear: Boolean) {
        for (weak in jobWeakList) {
            weak.get()?.cancel()
        }
        if (clear) {
            jobWeakList.clear()
        }
    }
    /**
     * Wires pull-to-refresh to onRefresh and scrolling to onScroll. The "all posts" link opens the
     * post square filtered by this camp's id, falling back to 0 when the extra is absent.
     */
    private fun initEvent(){
        findViewById<XRefreshLayout>(R.id.layout_refresh).setOnRefreshListener(this)
        findViewById<HeightScrollView>(R.id.height_scrollview).setOnScrollHeightListener(this)
        findViewById<TextView>(R.id.tv_training_camp_post_all).setOnClickListener {
            FragmentLoaderActivity.show(it.context, "FRAGMENT_MARA_POST_SQUARE", Bundle().apply {
                putLong("EXTRA_FRAGMENT_MARA_POST_SQUARE_TRAINING_CAMP_ID", intent.getLongExtra("keyTrainingCampId", 0))
            })
        }
    }



    /**
     * Wraps a movement in the read-state entity with a fixed flag of 1 before SportViewHolder
     * binds it.
     */
    private fun newSportData(date: String, year: Int, month: Int, sportMovementEntity: SportMovementEntity): SportData {
        return SportData(date, year, month, SportMovementIsReadEntity(sportMovementEntity, 1))
    }

    /**
     * Must run after injection. Every observer is bound to this activity's lifecycle, so callbacks
     * stop when it is destroyed.
     */
    private fun observeLiveData(){
        observeToastAndLoading(trainingViewModel)
        observeToastAndLoading(ezonTeamViewModel)

        observeToast(viewModel)
        // Ending a load also completes the pull-to-refresh spinner, so the spinner stops whichever
        // path started the load.
        viewModel.loaddingLiveData.observe(this, Observer {
            it?.run {
                if (isLoading) {
                    showLoading()
                } else {
                    findViewById<XRefreshLayout>(R.id.layout_refresh).completeRefresh()
                    hideLoading()
                }
            }
        }) 

        // The title starts invisible and is faded in by onScroll as the page scrolls.
        findViewById<TitleTopBar>(R.id.title_bar).setTitleColor(Color.TRANSPARENT)
        viewModel.getCampDetailResult().observe(this, Observer {
            it?.run {
                showTrainingCampInfo(it)
            }
        })
        // The user's records and the students' records share showTrainingRecord but go to separate
        // lists and containers; only the students' call passes true.
        viewModel.getMovementList().observe(this, Observer {
            showTrainingRecord(mineTrainingRecordData, findViewById(R.id.parent_training_data_mine), it!!)
        })
        viewModel.getRecentMovements().observe(this, Observer {
            showTrainingRecord(studentTrainingRecordData, findViewById(R.id.parent_training_data_stu), it!!,true)
        })

        viewModel.getRunnerThoughts().observe(this, Observer {
            showTrainingCampPost(it)
        })
        // Both post-list refresh and post deletion just reload the thoughts, whatever the event
        // payload is.
        LiveDataEventBus.instance.getChannel("RefreshMaraPostListEventChannel", Boolean::class.java).observe(this, Observer {
            viewModel.refreshThoughts()
        })
        // A like made on another screen is applied through updateThumbState with the post and
        // thumb id carried by the event.
        LiveDataEventBus.instance.getChannel("PostLikeEventChannel", LikeEventData::class.java).observe(this, Observer {
            viewModel.updateThumbState(it!!.raceRunnerThought, it!!.userThumbUpId)
        })
        LiveDataEventBus.instance.getChannel("DelPostEventChannel", Long::class.java).observe(this, Observer {
            viewModel.refreshThoughts()
        })


        // The plan panel and the progress card share parent_training_info, and each one checks the
        // container's tag before reusing it. Whichever of the two emits last therefore replaces
        // the other's view.
        viewModel.getTrainingPlan().observe(this, Observer {
            it?.run {
                showTrainingCampTrainingPlan(it!!)
            }

        })
        // Maps plan progress to a card name. Both the current-mission and next-mission states use
        // TodayTrainingCard. Any other status yields no name and leaves the panel untouched.
        viewModel.getPlanProcess().observe(this, Observer {
            it?.run {
                var cardName: String? = null
                val userTrainPlanProcess = it.status
                when (userTrainPlanProcess) {
                    Trainingplan.userTrainPlanProcess.utpp_plan_end -> {
                        cardName = "TrainingPlanCompletedCard"
                    }
                    Trainingplan.userTrainPlanProcess.utpp_current_end -> {
                        cardName = "TodayTrainingCompletedCard"
                    }
                    Trainingplan.userTrainPlanProcess.utpp_current_mission -> {
                        cardName = "TodayTrainingCard"
                    }
                    Trainingplan.userTrainPlanProcess.utpp_next_mission -> {
                        cardName = "TodayTrainingCard"
                    }
                    else -> {
                    }
                }
                if (cardName != null) {
                    showMyTrainingPlan(cardName, this)
                }
            }
        })
        // A successful plan selection, such as the one confirmed from a join dialog below, re-runs
        // the join flow through refreshCampDetail.
        trainingViewModel.getSelectResultLiveData().observe(this, Observer {
            if (it == true) {
                viewModel.refreshCampDetail()
            }

        })

        // Confirming this dialog reapplies using ids from the loaded camp detail, which must
        // already be present because of the !! operators.
        ezonTeamViewModel.ezonGroupApplyLiveDataPublic.observe(
                this,
                Observer {
                    if (it != null && it.getIsShowPopupWindow()) {
                        val msg = it.getMessage()
                        val okStr = getString(R.string.text_sure)
                        opeMessageDialog(msg, okStr, getString(R.string.text_cancel)) {
                            ezonTeamViewModel.reapplyToGroup(
                                    viewModel.getCampDetailResult().value!!.ezonGroupId,
                                    viewModel.getCampDetailResult().value!!.userEzonGroupId
                            )
                        }
                    }
                }
        )

        // Each join status maps to one dialog. Success shows a toast and reloads. The two
        // informational statuses show a single-button notice. For Need_Create_Training_Plan,
        // confirming selects the camp's plan starting tomorrow; a true selection result then calls
        // refreshCampDetail, so the join is attempted again.
        viewModel.getJoinResult().observe(this@TrainingCampHomePageActivity, Observer {
            it.run {
                when (it.joinStatus) {
                    TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Success -> {
                        showToast(getString(R.string.join_suc))
                        onRefresh()
                    }
                    TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Not_User_Current_Ezon_Group -> {
                        val tipStr =
                                getString(R.string.join_team_tip_exit)
                        val okStr = getString(R.string.tip_msg_know)
                        opeMessageDialog(tipStr, okStr)
                    }

                    TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Has_Joined -> {
                        val tipStr =
                                getString(R.string.join_team_tip_exit_o)
                        val okStr = getString(R.string.tip_msg_know)
                        opeMessageDialog(tipStr, okStr)
                    }
                    // Confirming applies to the camp's group only when the detail is loaded;
                    // otherwise the press does nothing.
                    TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Need_Join_Ezon_Group -> {
                        val tipStr =
                                getString(R.string.join_team_tip)
                        val okStr = getString(R.string.apply_join)
                        opeMessageDialog(tipStr, okStr, getString(R.string.team_leader_think)) {
                            viewModel.getCampDetailResult().value?.run {
                                ezonTeamViewModel.applyToGroup(this!!.ezonGroupId)
                            }
                        }
                    }
                    TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Need_Create_Training_Plan -> {
                        val tipStr =
                                getString(R.string.join_team_tip_plan)
                        val okStr = getString(R.string.sure_join)
                        opeMessageDialog(tipStr, okStr, getString(R.string.team_leader_think)) {
                            viewModel.getTrainingPlan().value?.run {
                                trainingViewModel.selectTrainingPlan(this.id, Trainingplan.TrainingPlanStartDate.tomorrow, true, false)
                            }
                        }
                    }
                    // Uses the same selection call as the create-plan case, so confirming replaces
                    // the user's current plan with the camp's plan.
                    TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Different_Target_Training_Plan -> {
                        val tipStr =
                                getString(R.string.join_team_tip_plan_change)
                        val okStr = getString(R.string.abandon_plan_join)
                        opeMessageDialog(tipStr, okStr, getString(R.string.team_leader_think)) {
                            viewModel.getTrainingPlan().value?.run {
                                trainingViewModel.selectTrainingPlan(this.id, Trainingplan.TrainingPlanStartDate.tomorrow, true, false)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })


        // Other screens can force a reload by posting this key; events with any other key on the
        // channel are ignored.
        LiveDataEventBus.instance
            .getChannel("EzonTrainingCampRefreshEventChannel", LiveDataEventData::class.java).
                observe(this, Observer {
                    if(it.eventKey == "EVENT_BUS_KEY_REFRESH_TRAINING_CAMP"){
                        onRefresh()
                    }
                })
    }

    /**
     * When the cancel text is null or empty, the dialog gets setGrayButton(true) instead of a
     * cancel label. Cancel does nothing, and OK runs callEnter only if one was given.
     */
    internal fun opeMessageDialog(
            tip: String,
            okStr: String,
            cancel: String? = null,
            callEnter: (() -> Unit)? = null
    ) {
        MessageDialog(this).run {
            setMessage(tip)
            if (cancel.isNullOrEmpty()) {
                setGrayButton(true)
            } else {
                setCancelText(cancel!!)
            }
            setOkText(okStr)
            setBlueButton(true)
            setListener(object : ActionListener {
                override fun onCancel() {
                }

                override fun onEnter() {
                    callEnter?.invoke()
                }
            })
            show()
        }

    }

    /**
     * Both post columns hold holder-tagged item views mixed with untagged spacer views. Only the
     * tagged ones get detached() before the columns are emptied, so holders are released before a
     * re-render and on destroy.
     */
    private fun removePostViewHolder(){
        findViewById<LinearLayout>(R.id.parent_post_left).run {
            for (i in 0 until childCount) {
                getChildAt(i).run {
                    if (tag is BaseMaraPostItemViewHolder) {
                        (tag as BaseMaraPostItemViewHolder).detached()
                    }
                }
            }
            removeAllViews()
        }
        findViewById<LinearLayout>(R.id.parent_post_right).run {
            for (i in 0 until childCount) {
                getChildAt(i).run {
                    if (tag is BaseMaraPostItemViewHolder) {
                        (tag as BaseMaraPostItemViewHolder).detached()
                    }
                }
            }
            removeAllViews()
        }
    }

    /**
     * Reuses the card in the container's tag when its name matches, and then only updates its
     * data. Otherwise it clears the container, creates and sets up a new card, binds it, and adds
     * it with 10dp side margins. The new card is then tagged for reuse and started, so start runs
     * once per card instance.
     */
    private fun showMyTrainingPlan(cardName: String, data: Trainingplan.GetUserTrainPlanProcessModel) {

        val card: BaseCard
        var isOldCard = false
        // Inside run, the receiver is the container itself, so setup and the tag refer to
        // parent_training_info.
        findViewById<LinearLayout>(R.id.parent_training_info).run {
            //只处理不同类型的卡片
            if (tag is BaseCard && (tag as BaseCard).cardName == cardName) {
                //重用
                isOldCard = true
                card = tag as BaseCard
            } else {
                //初始化
                findViewById<LinearLayout>(R.id.parent_training_info).removeAllViews()
                card = CardRegistry.createCard(cardName)
                card.setup(this, layoutInflater)
            }
        }.also {
            //更新数据
            card.updateData(data, false)
        }
        if (false == isOldCard) {
            findViewById<LinearLayout>(R.id.parent_training_info).run {

                addView(card.view, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = resources.getDimensionPixelOffset(R.dimen.dp10)
                    rightMargin = resources.getDimensionPixelOffset(R.dimen.dp10)
                    topMargin = 0
                    bottomMargin = 0
                })
                tag = card
            }
            card.start()
        }
    }

    /**
     * Fills the header from the camp detail and hands membership handling to checkTrainingPlan. It
     * re-registers the description toggle and both "view all" links on every emission.
     */
    private fun showTrainingCampInfo(detail: TrainingCamp.GetTrainingCampDetailResponse){
        findViewById<TitleTopBar>(R.id.title_bar).setTitle(detail.campName)
        findViewById<TextView>(R.id.tv_training_camp_name).text = detail.campName
        findViewById<TextView>(R.id.tv_training_camp_num).text = detail.campNum.toString()
        findViewById<TextView>(R.id.tv_training_camp_slogan).text = detail.slogan
        // Divides the metre total by 1000 to display kilometres.
        findViewById<TextView>(R.id.tv_training_camp_distance).text = (detail.totalMetres / 1000).toString()
        ImageLoader.getInstance().displayImage(
                detail.backgroundPic,
                findViewById<ImageView>(R.id.img_bg),
                DisplayOptions.get()
        )

        checkTrainingPlan(detail)

        // Checking the box expands the description to unlimited lines; unchecking it collapses the
        // description back to two lines and restores the expand label.
        findViewById<CheckBox>(R.id.cb_training_camp_expand_desc).
                setOnCheckedChangeListener { button, b ->
                    if (b) {
                        findViewById<CheckBox>(R.id.cb_training_camp_expand_desc).text =
                                getString(R.string.pack_up)
                        findViewById<TextView>(R.id.tv_training_camp_desc).maxLines = Integer.MAX_VALUE
                    } else {
                        findViewById<CheckBox>(R.id.cb_training_camp_expand_desc).text =
                                getString(R.string.expand)
                        findViewById<TextView>(R.id.tv_training_camp_desc).maxLines = 2
                    }
                }

        // The toggle is shown when the text's single-line width exceeds twice the view's width, as
        // a rough test for more than two lines. Before the first layout the measured width is 0,
        // so any non-empty description shows the toggle.
        if (findViewById<TextView>(R.id.tv_training_camp_desc).paint.measureText(detail.descText)
                > findViewById<TextView>(R.id.tv_training_camp_desc).measuredWidth * 2) {
            findViewById<CheckBox>(R.id.cb_training_camp_expand_desc).visibility = View.VISIBLE
        } else {
            findViewById<CheckBox>(R.id.cb_training_camp_expand_desc).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_training_camp_desc).text =
                detail.descText

        // The full record list receives the camp id and this detail's movement ids as an array.
        findViewById<TextView>(R.id.tv_training_data_mine_all).setOnClickListener {
                TrainingRecordListActivity.show(
                        this@TrainingCampHomePageActivity,
                        detail.trainingCampId,
                        detail.movementIdListList.toTypedArray()
                )
        }

        findViewById<TextView>(R.id.tv_training_data_stu_all).setOnClickListener(StudentTrainingDataClickListener(detail,this))

        // The flag is reset before the call, so later detail reloads, including the one this call
        // may cause, do not join again.
        if (autoJoin) {
            autoJoin = false
            viewModel.refreshCampDetail()
        }
    }

    /**
     * An empty list shows the empty-state text. Otherwise the old holders are detached and posts
     * are laid out alternately, with even indexes in the left column and odd ones in the right.
     * Each column item is as wide as half of the screen minus 30dp.
     */
    private fun showTrainingCampPost(data: List<Race.RunnerThoughtModel>){
        if (data.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_training_camp_post_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_training_camp_post).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_training_camp_post_empty).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parent_training_camp_post).visibility = View.VISIBLE
            removePostViewHolder()
            val itemMaxWidth = ((DeviceUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.dp30)) / 2)
            for (i in 0..data.size - 1) {
                val dataItem = data[i]
                // With five posts, the left column gets 0, 2 and 4, and the right column gets 1
                // and 3.
                val parentLinearLayout = if (i % 2 == 0) findViewById<LinearLayout>(R.id.parent_post_left) else findViewById<LinearLayout>(R.id.parent_post_right)
                // A post with a non-empty video path uses the video layout and holder; any other
                // post uses the image layout and holder.
                val isVideoPost = dataItem.videoPath.isNullOrEmpty().not()
                val view = layoutInflater.inflate(if (isVideoPost) R.layout.layout_item_mara_post_list_video else R.layout.layout_item_mara_post_list, parentLinearLayout, false)
                val holder: BaseMaraPostItemViewHolder = if (isVideoPost) MaraPostVideoViewHolder(view) else MaraPostViewHolder(view)
                holder.also {
                    view.setTag(it)
                    // From the second row on (i of 2 or more), a 15dp spacer goes above the item;
                    // in the five-post example, spacers precede posts 2, 3 and 4.
                    if (i / 2 >= 1) {
                        parentLinearLayout.addView(View(this@TrainingCampHomePageActivity), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp15)))
                    }
                    parentLinearLayout.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    it.likeListener = object : BaseMaraPostItemViewHolder.OnClickLikeListener {
                        override fun onClickLike(thoughtModel: Race.RunnerThoughtModel) {
                            viewModel.thumbThought(thoughtModel)
                        }
                    }

                    // onVisible reports false once the activity is finishing. Jobs the holder
                    // hands over are registered so that onDestroy cancels them.
                    it.viewOnLineListener = object : BaseMaraPostItemViewHolder.OnViewOnLineLisetner {
                        override fun onVisible(): Boolean {
                            return !this@TrainingCampHomePageActivity.isFinishing
                        }

                        override fun trustThisJob(job: Job?) {
                            trustJob(job)
                        }
                    }

                    it.bindData(dataItem, i, itemMaxWidth)
                }
            }
        }
    }

    /**
     * Builds a SubTrainingViewHolder panel when the container's tag is not one. This replaces any
     * progress card and binds with true; later emissions rebind the existing holder with false.
     */
    private fun showTrainingCampTrainingPlan(trainingPlan: Trainingplan.TrainingPlan){
                findViewById<LinearLayout>(R.id.parent_training_info).run {
                    if (tag == null ||
                            tag !is SubTrainingViewHolder
                    ) {
                        //初始化
                        val rootView =
                                layoutInflater.inflate(R.layout.item_training_list, this, false)
                        LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ).also {
                            it.leftMargin = resources.getDimensionPixelOffset(R.dimen.dp10)
                            it.rightMargin = resources.getDimensionPixelOffset(R.dimen.dp10)
                            it.topMargin = 0
                            it.bottomMargin = 0
                        }.also {
                            findViewById<LinearLayout>(R.id.parent_training_info).removeAllViews()
                            findViewById<LinearLayout>(R.id.parent_training_info).addView(
                                    rootView,
                                    it
                            )
                            tag = SubTrainingViewHolder(rootView).also {
                                    it.bindData(trainingPlan, true)
                            }
                        }

                    } else {
                        (tag as SubTrainingViewHolder).run {
                            bindData(trainingPlan, false)
                        }
                    }
        }
    }

    /**
     * Rebuilds the given list from the movements, then redraws the container from scratch. The
     * entity's year, month and start timestamp must be non-null because of the !! operators.
     */
    private fun showTrainingRecord(recordData: MutableList<SportData>, parentView: ViewGroup, movementList: List<SportMovementEntity>,studentData:Boolean = false){
        recordData.clear()
        for (entity in movementList) {
            val c = entity.startTimestamp
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = c!!
            // Pads one-digit months, so a month of 3 becomes "03" in the year-month label.
            val text = if (entity.month!! < 10) "0" + entity.month else entity.month.toString()
            val date: String = LibAppHelper.getString(
                    R.string.year_month,
                    entity.year.toString(),
                    text
            )
            recordData.add(newSportData(date, entity.year!!, entity.month!!, entity))
        }
        //初始化容器
        parentView.removeAllViews()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // No movements produces a single centred gray "no data" label instead of rows.
        if (recordData.isNullOrEmpty()) {
            val tv = TextView(this).apply {
                text = getString(R.string.no_plan_data)
                textColorResource = getColorResIdFromAttr(R.attr.ezon_text_gray)
                textSizeDimen = R.dimen.dp14
                gravity = Gravity.CENTER
            }
            parentView.addView(tv, params)
        } else {
            // The 1dp divider gets a 15dp start margin and is added between rows only, never after
            // the last row.
            val paramsDivider = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp1));
            paramsDivider.setMarginStart(resources.getDimensionPixelSize(R.dimen.dp15))
            for (i in 0..recordData.size - 1) {
                val dataItem = recordData[i]
                val view = layoutInflater.inflate(R.layout.item_all_sport, parentView, false)

                val sportViewHolder = SportViewHolder(view, SportConstants.defaultSportType)
                sportViewHolder.bind(dataItem, 0, 0, 0, 0f, 0, false)

                parentView.addView(view, params)
                // Each row's listener receives the container, layout params, the student flag, the
                // record list and the divider params along with its own item.
                view.setOnClickListener(TrainingRecordClickListener(dataItem,this@TrainingCampHomePageActivity,parentView,params,studentData, recordData, paramsDivider))
                if (i != recordData.size - 1) {
                    parentView.addView(layoutInflater.inflate(R.layout.divider, parentView, false), paramsDivider)
                }
            }
        }
    }

    /**
     * The camp id extra is required. Without it, a toast is shown and the method returns before
     * injection, so no listeners or observers are set up. Injection must precede setCampId and
     * observeLiveData, because both use the injected view models.
     */
    override fun initView(savedInstanceState: Bundle?) {
        autoJoin = intent.getBooleanExtra("autoJoin",false)
        if (!intent.hasExtra("keyTrainingCampId")) {
            showToast(getString(R.string.team_sport_id))
            return
        }

        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).setTrainingRecordModule(TrainingViewModelModule(this)).build().inject(this)
        viewModel.setCampId(intent.getLongExtra("keyTrainingCampId", 0))
        initEvent()
        observeLiveData()
    }

    /**
     * Cancels and forgets tracked jobs and detaches post holders before the base teardown. Any
     * playing videos are released afterwards.
     */
    override fun onDestroy() {
        cancel(true)
        removePostViewHolder()
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    /**
     * Pull-to-refresh and the join-success path reload through loadCampDetail, which is a
     * different call from refreshCampDetail.
     */
    override fun onRefresh() {
        viewModel.loadCampDetail()
    }

    override fun onLoadMore() {
    }
    /**
     * Does nothing until the camp detail has loaded; otherwise it passes the detail as a
     * serializable extra to the management fragment.
     */
    override fun onRightClick() {
        viewModel.getCampDetailResult().value?.run {
            Bundle().apply {
                putSerializable("EXTRA_TRAINING_CAMP_DETAIL", this@run)
            }.also {
                FragmentLoaderActivity.show(this@TrainingCampHomePageActivity, "FRAGMENT_TRAINING_CAMP_MANAGER", it)
            }
        }
    }

    /**
     * The zero-height guard skips scroll events that arrive before the title bar is measured,
     * avoiding a division by zero.
     */
    override fun onScroll(top: Int) {
        val imgHeight = findViewById<TitleTopBar>(R.id.title_bar).measuredHeight
        if(imgHeight == 0){
            return
        }

        // Opacity reaches full at half the title bar's height. With a 100px bar and a scroll of
        // 25px, alpha is 0.5, which gives about 127 for both the fixed dark background and the
        // white title.
        val alpha = min(1f, top / imgHeight.toFloat() * 2)
        findViewById<TitleTopBar>(R.id.title_bar).setBackgroundColor(Color.argb((alpha * 255).toInt(), 37, 48, 64))
        findViewById<TitleTopBar>(R.id.title_bar).setTitleColor(Color.argb((alpha * 255).toInt(),255,255,255))
    }

    override fun onScrollStop() {
    }

    /**
     * Null jobs are ignored, so only real jobs enter the weak list.
     */
    private fun trustJob(job: Job?) {
        if (job != null) {
            jobWeakList.add(WeakReference<Job?>(job))
        }
    }

    /**
     * These key strings must match the literals read in initView and initEvent. The camp id is
     * also sent as a one-element string array under EXTRA_PRE_LOADER for the preload annotation.
     */
    companion object{
        private const val keyTrainingCampId = "keyTrainingCampId"
        private const val keyAutoJoin = "autoJoin"
        fun show(context: Context,trainingCampId : Long,autoJoin:Boolean = false){
            Intent(context, TrainingCampHomePageActivity::class.java).apply {
                putExtra(keyTrainingCampId,trainingCampId)
                //是否自动加入
                putExtra(keyAutoJoin,autoJoin)
                //预加载
                putExtra("EXTRA_PRE_LOADER", arrayOf("${trainingCampId}"))
            }.also {
                context.startActivity(it)
            }
        }
    }
}
