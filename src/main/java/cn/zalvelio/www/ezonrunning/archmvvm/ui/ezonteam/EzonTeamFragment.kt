/*
 * Shows a leaderboard of groups in one RecyclerView, made of an optional head row for the user's
 * own group with a week/month tab bar, one row per leaderboard entry and, on the home page, a
 * footer row. initView injects the view model, wires the adapter and pull-to-refresh, and observes
 * the view model's LiveData. It then requests the weekly board and the user's own group. Both data
 * observers write into the shared allDataSet list: the own-group result puts or updates a head row
 * at index 0, and each leaderboard result replaces everything after it. Each then calls showData
 * to rebind the whole list. Picking a tab in the head row comes back through onTabSelect, which
 * asks the view model for the other board, and that result arrives through the same leaderboard
 * observer.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.ui.fragment.IntroduceDialogFragment
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.lxj.xrefreshlayout.XRefreshLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_ezon_team)
class EzonTeamFragment : BaseFragment(), OnTabSelectListener,
    OnEzonTeamItemClickLisenter.OnItemClickListener, XRefreshLayout.OnRefreshListener {

    /**
     * newInstance is the only shown place that sets KEY_HOME_PAGE to true. A fragment created
     * without these arguments reads false in createViewInit, so it gets a title bar, no footer and
     * an unfiltered list.
     */
    companion object {
        const val KEY_HOME_PAGE = "HomePage"

        @JvmStatic
        fun newInstance(): EzonTeamFragment {
            val fragment = EzonTeamFragment()
            val args = Bundle()
            args.putBoolean(KEY_HOME_PAGE, true)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled by the EzonTeamComponent injection at the start of initView. Any use before that
     * throws, because the property is lateinit.
     */
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamViewModel

    /**
     * Created with the fragment. It reads allDataSet only when RecyclerView calls it, so the list
     * being declared further down is harmless.
     */
    private val ezonTeamAdapter: EzonTeamAdapter = EzonTeamAdapter()

    /**
     * 判断是否为首页显示
     */
    private var isHomeShowPage = false

    /**
     * Keeps the head row, drops every other row and appends the new board. For example, [HEAD,
     * ITEM, ITEM, FOOTER] with three incoming rows whose col1 is "12", "0" and "5" becomes [HEAD,
     * ITEM(12), ITEM(5), FOOTER] in home mode. It becomes [HEAD, ITEM, ITEM, ITEM] otherwise.
     */
    private fun addData(leaderBoardResponseStruct: LeaderBoardResponseStruct) {
        synchronized(allDataSet) {
            // Only index 0 can survive. If the first row is not a head, it is dropped as well, and
            // a head comes back only when the own-group observer fires again.
            if (allDataSet.size > 0) {
                val viewItem = allDataSet[0]
                allDataSet.clear()
                if (viewItem.viewType == VIEW_TYPE_HEAD) {
                    allDataSet.add(viewItem)
                }
            }
            // On the home page, rows whose col1 does not read as an int above 0 are left out
            // (getInt is given 0 as its fallback). A footer row that links to the full list closes
            // the list.
            if (isHomeShowPage) {
                allDataSet.addAll(leaderBoardResponseStruct.leaderboardResponse.lbListList.filter {
                    return@filter (NumberUtils.getInt(it.getCol1(), 0) > 0
                            && NumberUtils.getInt(it.getCol1(), 0) > 0)
                }.map {
                    ViewItem(
                        it,
                        leaderBoardResponseStruct.type
                    )
                })
                allDataSet.add(ViewItem(VIEW_TYPE_FOOTER))
            } else {
                allDataSet.addAll(leaderBoardResponseStruct.leaderboardResponse.lbListList.map {
                    ViewItem(
                        it,
                        leaderBoardResponseStruct.type
                    )
                })
            }

        }
    }

    /**
     * These values are stored in ViewItem.viewType, returned by getItemViewType and switched on
     * when holders are created and bound.
     */
    private val VIEW_TYPE_HEAD = 1
    private val VIEW_TYPE_ITEM = 2
    private val VIEW_TYPE_FOOTER = 3
    /**
     * Holds the rows the adapter shows. When a head row is present it is always at index 0, and
     * both data observers rely on that position.
     */
    private var allDataSet: MutableList<ViewItem> = mutableListOf()

    /**
     * Asks only for the user's own group. The leaderboard is requested separately through
     * selectLeaderBoard, so refresh, the event bus and user changes reload the head row but not
     * the board.
     */
    private fun loadContent() {
        ezonTeamHomeViewModel.loadEzonGroupMine()
    }

    /**
     * Only the full-list mode styles the title bar. On the home page the bar is left as the base
     * class built it.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        if (!isHomeShowPage) {
            titleTopBar?.apply {
                this.setTitle(getString(R.string.all_group))
                this.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                this.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
                this.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            }
        }
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        // A missing argument or missing bundle both count as not the home page.
        isHomeShowPage = arguments?.getBoolean(KEY_HOME_PAGE, false) ?: false
        requireView().findViewById<View>(R.id.view_top_fit).visibility =
            if (isHomeShowPage) View.VISIBLE else View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before anything below, since every observer and request goes through the
        // injected view model.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build()
            .inject(this)
        ezonTeamAdapter.setOnTabSelectListener(this)
        ezonTeamAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycleview_ezon_team).apply {
            adapter = ezonTeamAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // A pull gesture ends in onRefresh, which calls loadContent.
        requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).setOnRefreshListener(this)


        // 页面刷新状态监听
        ezonTeamHomeViewModel.loaddingLiveData.observe(this, Observer { loadingStatus ->
            loadingStatus?.let {
                // When loading ends, the pull-to-refresh spinner is stopped as well as the loading
                // view, so a refresh that fails still releases the gesture.
                if (it.isLoading) {
                    showLoading(it.msg)
                } else {
                    requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).completeRefresh()
                    hideLoading()
                }
            }
        })

        // toast显示提示
        ezonTeamHomeViewModel.toastLiveData.observe(this, Observer {
            showToast(it)
        })

        ezonTeamHomeViewModel.ezonGroupMineLiveData.observe(
            this,
            Observer { ezonGroupMineResponse ->
                requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).completeRefresh()
                // A head row already at index 0 gets the new response in place. Otherwise a new
                // head is inserted at 0, so [ITEM, ITEM, FOOTER] becomes [HEAD, ITEM, ITEM,
                // FOOTER]. Either way only one head exists.
                ezonGroupMineResponse?.let {
                    synchronized(allDataSet) {
                        if (allDataSet.isNotEmpty()) {
                            if (allDataSet[0].viewType == VIEW_TYPE_HEAD) {
                                allDataSet[0].ezonGroupMineResponse = ezonGroupMineResponse
                            } else {
                                allDataSet.add(
                                    0,
                                    ViewItem(ezonGroupMineResponse)
                                )
                            }
                        } else {
                            allDataSet.add(
                                0,
                                ViewItem(ezonGroupMineResponse)
                            )
                        }
                    }
                    showData()
                }
            })

        ezonTeamHomeViewModel.leaderBoardLiveDataPublic.observe(
            this,
            Observer { leaderBoardResponse ->
                requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).completeRefresh()
                leaderBoardResponse?.let {
                    // addData keeps the head row already built by the own-group observer, so the
                    // two results may arrive in either order.
                    addData(it)
                    showData()
                }
            })

        // The first board is the weekly one, which matches tab 0 in the head row.
        ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_Week)

        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel",
                LiveDataEventData::class.java)
                .observe(this) {
                    it?.apply {
                        // Only the refresh key reloads the own group. Events with any other key on
                        // this channel are ignored.
                        when (this.eventKey) {
                            "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID" -> {
                                loadContent()
                            }
                        }
                    }
                }

        LiveDataEventBus.instance.getChannel("UserChangedEventChannel",
                String::class.java)
                .observe(this) {
                    // The payload is not used. Any message on the channel reloads the user's own
                    // group.
                    loadContent()
                }

        loadContent()
    }

    /**
     * Called by OnEzonTeamItemClickLisenter with the id of the row's leaderboard entry. The !!
     * throws if the fragment is no longer attached to a context.
     */
    override fun onItemClick(groupId: Long) {
        EzonTeamHomePageFragment.show(context!!, groupId)
    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {
        loadContent()
    }

    /**
     * Tapping the tab that is already selected does nothing, so the current board is not requested
     * again.
     */
    override fun onTabReselect(position: Int) {
    }

    /**
     * Tab 0 asks for the weekly board and tab 1 for the monthly one. Any other position is
     * ignored. The head row maps the current board type back to these positions, so the two must
     * stay in the same order.
     */
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_Week)
            }
            1 -> {
                ezonTeamHomeViewModel.selectLeaderBoard(LeaderBoardResponseStruct.LB_Group_Month)
            }
        }
    }

    fun showData() {
        // Rebinds every row, the head included, on each data change. The head binding therefore
        // guards its background image reload with a tag.
        ezonTeamAdapter.notifyDataSetChanged()
    }

    /**
     * Reads the fragment's allDataSet directly as an inner class. The item click listener must be
     * set, as initView does, before any item row is bound, or the lateinit field throws.
     */
    private inner class EzonTeamAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private lateinit var onItemClickListener: OnEzonTeamItemClickLisenter.OnItemClickListener
        private lateinit var onTabSelectListener: OnTabSelectListener

        fun setOnItemClickListener(onItemClickListener: OnEzonTeamItemClickLisenter.OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }

        fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
            this.onTabSelectListener = onTabSelectListener
        }

        override fun getItemCount(): Int = allDataSet.size


        override fun getItemViewType(position: Int): Int {
            return allDataSet[position].viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // The tab index passed in is 1 only when the view model's current board type
                // equals the monthly constant. A weekly or still-null value gives 0.
                VIEW_TYPE_HEAD -> {
                    (holder as EzonTeamHeadViewHolder).bind(
                        allDataSet[position],
                        if ((ezonTeamHomeViewModel.leaderBoardTypeLiveDataPublic.value ?: "") ==
                                LeaderBoardResponseStruct.LB_Group_Month) 1 else 0
                    )
                    // The head's tab bar reports straight to the fragment, whose onTabSelect
                    // switches the board.
                    holder.setOnTabSelectListener(this@EzonTeamFragment)
                }
                VIEW_TYPE_ITEM -> {
                    (holder as EzonTeamItemViewHolder).bind(
                        allDataSet[position].leaderboard!!,
                        allDataSet[position].type
                    )
                    // Hides the divider only under the very last row. On the home page the footer
                    // is last, so the last item there keeps its divider.
                    holder.setDividerInvisible(if (position == this.itemCount - 1) View.GONE else View.VISIBLE)
                    // The click listener carries the entry id, which onItemClick later receives.
                    holder.itemView?.setOnClickListener(
                        OnEzonTeamItemClickLisenter(
                            allDataSet[position].leaderboard!!.id,
                            onItemClickListener
                        )
                    )
                }
                VIEW_TYPE_FOOTER -> {
                    (holder as EzonTeamItemViewFooterHolder).bind()
                }
            }

        }

        /**
         * Any view type other than head or item, in practice VIEW_TYPE_FOOTER, gets the footer
         * layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_HEAD) {
                EzonTeamHeadViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_ezon_team_tab,
                        parent,
                        false
                    )
                )
            } else if (viewType == VIEW_TYPE_ITEM) {
                EzonTeamItemViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_ezon_team,
                        parent,
                        false
                    )
                )
            } else {
                EzonTeamItemViewFooterHolder(
                    layoutInflater.inflate(
                        R.layout.item_ezon_team_footer,
                        parent,
                        false
                    )
                )
            }
        }
    }

    inner class EzonTeamHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 我的团队的名字
        private val tv_my_team_name: TextView = itemView.findViewById(R.id.tv_my_team_name)

        // 头像
        private val iv_ezon_team_head: ImageView = itemView.findViewById(R.id.iv_ezon_team_head)

        // 头像背景
        private val iv_parent: ImageView = itemView.findViewById(R.id.iv_parent)

        // 我的团队周排行
        private val tv_my_team_rank_week: TextView = itemView.findViewById(R.id.tv_my_team_rank_week)

        // 二维码
        private val iv_ezon_qrcode: ImageView = itemView.findViewById(R.id.iv_ezon_qrcode)

        // 我的团队月排行
        private val tv_my_team_rank_month: TextView =
            itemView.findViewById(R.id.tv_my_team_rank_month)

        // 无效团队提示
        private val tv_invalid_tips: TextView = itemView.findViewById(R.id.tv_invalid_tips)

        // 周排行和月排行切换
        private val team_indicator_parent: CommonTabLayout =
            itemView.findViewById(R.id.team_indicator_parent)

        // 我的跑团信息
        private val parent_ezon_team_head: LinearLayout =
            itemView.findViewById(R.id.parent_ezon_team_head)

        // 创建或者加入跑团
        private val parent_no_ezon_team_head: LinearLayout =
            itemView.findViewById(R.id.parent_no_ezon_team_head)

        // 创建跑团
        private val parent_create_group: View = itemView.findViewById(R.id.parent_create_group)

        // 加入跑团
        private val parent_join_group: View = itemView.findViewById(R.id.parent_join_group)

        /**
         * This view is looked up through the R class of com.zalvelio.health.android rather than
         * the app's own R.
         */
        private val iv_introduce: View =
            itemView.findViewById(com.zalvelio.health.android.R.id.iv_introduce)

        fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
            team_indicator_parent.setOnTabSelectListener(onTabSelectListener)
        }

        /**
         * Despite its name, this opens the "FRAGMENT_GEN_QRCODE" screen. The bundle passes the
         * group's logo as the icon path, a share URL built from the group id as the encoded text,
         * and the group name as the description.
         */
        fun join(ezonGroupMineModel: EzonGroup.EzonGroupMineModel) {
            val bundle = Bundle().apply {
                putString(
                    "KEY_FRAGMENT_GEN_QRCODE_TITLE", getString(
                        R.string.group_qr_code
                    )
                )
                putString(
                    "KEY_FRAGMENT_GEN_QRCODE_ICON_PATH",
                    ezonGroupMineModel.logo
                )
                putString(
                    "KEY_FRAGMENT_GEN_QRCODE_TEXT",
                    ShareUrlHelper.getGroupUrl(ezonGroupMineModel.ezonGroupId)
                )
                putString(
                    "KEY_FRAGMENT_GEN_QRCODE_DES", ezonGroupMineModel.name
                )
            }

            FragmentLoaderActivity.show(context, "FRAGMENT_GEN_QRCODE", bundle)
        }

        /**
         * Binds the head row from the own-group response. It falls back to the empty response that
         * the leaderboard ViewItem constructor builds only if an item row were bound here.
         */
        fun bind(itemData: ViewItem, curTabPosition: Int) {
            itemData.ezonGroupMineResponse?.apply {
                // When the response contains a group, the panel is filled from ezonGroupMine.
                // Otherwise the create and join entries are wired up.
                if (this.hasEzonGroupMine()) {
                    parent_no_ezon_team_head.visibility = View.GONE
                    parent_ezon_team_head.visibility = View.VISIBLE

                    ezonGroupMine.run {
                        tv_my_team_name.text = this.name
                        EzonHttpApi.loadFadeInImage(this.logo, iv_ezon_team_head, true)
                        // The logo URL is kept in the view's tag, so rebinding the same group
                        // after every list change does not reload the background image.
                        if (iv_parent.tag?.toString() != this.logo) {
                            iv_parent.tag = this.logo
                            ImageLoader.getInstance().displayImage(
                                this.logo,
                                iv_parent,
                                DisplayOptions.instance.imageOptions()
                            )
                        }

                        // Index 0 of snList feeds the weekly rank text and index 1 the monthly
                        // one. For snList [3, 0] the week text is group_rank_week with 3 and the
                        // month text is "---". If the list is shorter, the earlier text on that
                        // view is kept.
                        if (this.snListCount > 0) {
                            tv_my_team_rank_week.text =
                                if (this.snListList[0] == 0) "---" else getString(
                                    R.string.group_rank_week,
                                    this.snListList[0]
                                )
                        }
                        if (this.snListCount > 1) {
                            tv_my_team_rank_month.text =
                                if (this.snListList[1] == 0) "---" else getString(
                                    R.string.group_rank_month,
                                    this.snListList[1]
                                )
                        }
                        parent_ezon_team_head.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                v?.run {
                                    EzonTeamHomePageFragment.show(v.context, ezonGroupId)

                                }
                            }
                        })
                        // isViolate decides whether the invalid-group tip is shown.
                        tv_invalid_tips.visibility = if (isViolate) View.VISIBLE else View.GONE

                        this.run {
                            // The model is captured for the QR icon's click, so the click uses the
                            // data from the latest bind.
                            iv_ezon_qrcode.setOnClickListener {
                                join(this)
                            }

                        }
                    }
                } else {
                    parent_no_ezon_team_head.visibility = View.VISIBLE
                    parent_ezon_team_head.visibility = View.GONE

                    parent_create_group.setOnClickListener {
                        EzonTeamEditActivity.show(it.context)
                    }

                    parent_join_group.setOnClickListener {
                        EzonTeamSearchFragment.show(it.context)
                    }
                }
                parent_no_ezon_team_head.visibility = View.GONE
                parent_ezon_team_head.visibility = View.GONE
            }

            iv_introduce.setOnClickListener {
                IntroduceDialogFragment.show(activity, R.string.ezon_rank_des)
            }
            // The tab data is rebuilt on every bind with week first and month second, matching
            // positions 0 and 1 in onTabSelect.
            val mTabEntities = ArrayList<CustomTabEntity>()
            arrayOf(
                getString(R.string.week_running_rank),
                getString(R.string.month_running_rank_title)
            ).forEach {
                mTabEntities.add(TabEntity(it.toString(), 0, 0))
            }
            team_indicator_parent.setTabData(mTabEntities)
            // Restores the selected tab after each rebind, using the index worked out from the
            // current board type in onBindViewHolder.
            team_indicator_parent.currentTab = curTabPosition
        }
    }

    private inner class EzonTeamItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemTeamOrder: TextView = itemView.findViewById(R.id.tv_item_team_order)
        val ivItemTeamPhoto: ImageView =
            itemView.findViewById(R.id.iv_item_team_photo)
        val tvItemTeamName: TextView = itemView.findViewById(R.id.tv_item_team_name)
        val tvItemTeamNum: TextView = itemView.findViewById(R.id.tv_item_team_num)
        val tvItemTeamMeters: TextView = itemView.findViewById(R.id.tv_item_team_meters)
        val tvItemTeamPace: TextView = itemView.findViewById(R.id.tv_item_team_pace)
        val viewDivider: View = itemView.findViewById(R.id.view_divider)

        /**
         * The text size used for the "km" unit, smaller or larger than the number depending on the
         * view's own text size.
         */
        private val dp16: Int = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp16)

        fun setDividerInvisible(visibility: Int) {
            viewDivider.visibility = visibility
        }

        /**
         * Renders col1 followed by "km", with the number at the view's own text size and the unit
         * at dp16. For col1 "12.5" the text is "12.5km", with spans [0,4) for the number and [4,6)
         * for "km".
         */
        fun bind(leaderboard: EzonGroup.Leaderboard, type: String) {
            val meters = SpannableString("${leaderboard.col1}km")
            meters.setSpan(
                AbsoluteSizeSpan(tvItemTeamMeters.paint.textSize.toInt()),
                0,
                leaderboard.col1.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            meters.setSpan(
                AbsoluteSizeSpan(dp16),
                leaderboard.col1.toString().length,
                meters.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvItemTeamMeters.text = meters


            // Pace is set only when col3 is non-empty, so an empty value leaves the text from an
            // earlier bind in a recycled holder. A col3 that is not a number makes toFloat throw.
            if (!TextUtils.isEmpty(leaderboard.col3)) {
                tvItemTeamPace.text =
                    getString(
                        R.string.group_pace,
                        FormatUtils.formatPaceDefault(leaderboard.col3.toFloat())
                    )
            }
            tvItemTeamOrder.text = leaderboard.sn.toString()
            // Ranks 1 to 3 get their own colours. Every other rank gets -1, which as an ARGB
            // colour is opaque white.
            val rankColor = when (leaderboard.sn) {
                1 -> itemView.context.resources.getColor(R.color.rank_color_first)
                2 -> itemView.context.resources.getColor(R.color.rank_color_second)
                3 -> itemView.context.resources.getColor(R.color.rank_color_third)
                else -> {
                    -1
                }
            }
            tvItemTeamOrder.setTextColor(rankColor)

            tvItemTeamName.text = leaderboard.name
            // col2 is passed as the argument of the group_num format string.
            tvItemTeamNum.text = getString(R.string.group_num, leaderboard.col2)
            EzonHttpApi.loadFadeInImage(leaderboard.logo, ivItemTeamPhoto, true)
        }
    }

    inner class EzonTeamItemViewFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The whole footer row opens the "FRAGMENT_EZON_TEAM_ALL" screen.
         */
        fun bind() {
            itemView.setOnClickListener {
                FragmentLoaderActivity.show(
                    activity,
                    "FRAGMENT_EZON_TEAM_ALL"
                )
            }

        }
    }

    /**
     * One list row. viewType picks the holder, head rows carry ezonGroupMineResponse, and item
     * rows carry leaderboard and the board type. The head and item constructors fill the other
     * proto field with an empty built message. The footer constructor leaves both fields null, and
     * the no-argument one yields a head with no data.
     */
    inner class ViewItem {
        var viewType: Int = VIEW_TYPE_HEAD
        var ezonGroupMineResponse: EzonGroup.EzonGroupMineResponse? = null
        var leaderboard: EzonGroup.Leaderboard? = null
        /**
         * Defaults to the weekly board. Item rows overwrite it with the type of the response they
         * came from.
         */
        var type: String = LeaderBoardResponseStruct.LB_Group_Week

        constructor()

        constructor(viewType: Int) : this() {
            this.viewType = viewType
        }

        constructor(ezonGroupMineResponse: EzonGroup.EzonGroupMineResponse) : this() {
            this.viewType = VIEW_TYPE_HEAD
            this.ezonGroupMineResponse = ezonGroupMineResponse
            leaderboard = EzonGroup.Leaderboard.newBuilder()?.build()
        }

        constructor(leaderboard: EzonGroup.Leaderboard, type: String) : this() {
            this.viewType = VIEW_TYPE_ITEM
            ezonGroupMineResponse = EzonGroup.EzonGroupMineResponse.newBuilder()?.build()
            this.leaderboard = leaderboard
            this.type = type
        }

        /**
         * Lists all four fields, for logging.
         */
        override fun toString(): String {
            return "ViewItem(viewType=$viewType, ezonGroupMineResponse=$ezonGroupMineResponse, leaderboard=$leaderboard, type='$type')"
        }
    }
}
