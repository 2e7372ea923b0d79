/*
 * Shows a scrollable list of sport records grouped by month, with a summary card at the top and a
 * loading/no-more/failed footer at the bottom. Record lists and monthly statistics arrive through
 * the SportDataListener callbacks. buildItems turns the records into ListItem rows and rebuilds
 * displayItems, and SportAdapter renders those rows, looking up each month's figures in
 * statisticsByMonth. Scrolling keeps a floating month header in step with the top visible row, and
 * reaching the bottom or tapping a failed footer asks the presenter for older records. initView
 * registers listeners with CommentManager and MovementManager, and onDestroy removes them.
 */
package cn.zalvelio.www.ezonrunning.archit.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportDataChangedEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SumDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel
import cn.zalvelio.www.ezonrunning.archit.presenter.SportMovementPresenter
import cn.zalvelio.www.ezonrunning.sportlistener.SportDataListener
import cn.zalvelio.www.ezonrunning.sportlistener.SportMovementHandler
import cn.zalvelio.www.ezonrunning.di.component.fragment.ComponentFactory
import cn.zalvelio.www.ezonrunning.di.viewmodel2.DataViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.DeleteDialog
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.adapter.ItemClickListener
import cn.zalvelio.www.ezonrunning.ui.adapter.LoadMoreViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.PositionClickListener
import cn.zalvelio.www.ezonrunning.ui.adapter.SportViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.SportSummaryViewHolder
import cn.zalvelio.www.ezonrunning.ui.entity.SportData
import cn.zalvelio.www.ezonrunning.view.EasyPopup
import cn.zalvelio.www.http.CommentManager
import cn.zalvelio.www.http.MovementManager
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.ToastHelper
import kotlinx.android.synthetic.main.activity_allsport.*
import kotlinx.coroutines.delay
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject

class AllSportFragment : BaseFragment(), ItemClickListener, SportDataListener, MovementManager.SyncStatusListener, XRefreshLayout.OnRefreshHeaderStartListener, XRefreshLayout.OnRefreshListener, DeleteDialog.DeleteCallback<Int>, CommentManager.CommentReadListener {

    @Inject
    lateinit var viewModel: SportDataViewModel

    var popup: EasyPopup? = null
    /**
     * Keyed by the same zero-padded year_month string that buildItems passes into SportData, so
     * the adapter can look a month up by sportData.date.
     */
    private val statisticsByMonth = HashMap<String, SportStatisticsData>()
    lateinit var mAdapter: SportAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * While false, tryLoadMore stops before requesting anything; onLoadingChanged and
     * onLoadStateReset set it.
     */
    var hasMoreData = true
    /**
     * Chooses between presenter.onSessionEnd and onSessionStart in requestMonthData;
     * onLoadStateReset sets it back to true.
     */
    var loadMoreEnabled = true
    /**
     * Set by requestMonthData and cleared by onLoadingChanged or onError, so a second request
     * cannot start while one is pending.
     */
    var loading = false
    var selectedTab = 0

    val monthItems = mutableListOf<ListItem>() // sport records loaded so far
    private val displayItems = mutableListOf<ListItem>() // monthItems + summary card + loadMore indicator
    val summaryData = SumDataEntity()
    /**
     * Index order matters: highlightTab compares its index argument against positions in this list
     * (0 total, 1 phone, 2 watch).
     */
    private val tabIds = arrayListOf(R.id.tv_total, R.id.tv_phone, R.id.tv_watch)

    lateinit var presenter: SportMovementHandler

    override fun fragmentResId(): Int {
        return R.layout.activity_allsport
    }

    /**
     * Injection must run before observeLiveData and before anything reads viewModel, since the
     * lateinit property throws if it is read before netComponent.inject(this).
     */
    override fun initView(savedInstanceState: Bundle?) {
        parent_title!!.visibility = View.GONE
        parent_title!!.isClickable = true

        mAdapter = SportAdapter()
        mAdapter.setOnItemClickListener(this)

        layoutManager = LinearLayoutManager(context)
        layoutManager.initialPrefetchItemCount = 10

        recycleview!!.itemAnimator = DefaultItemAnimator()
        recycleview!!.layoutManager = layoutManager
        recycleview!!.adapter = mAdapter
        val dividerPaddingLeft = recycleview!!.resources.getDimensionPixelSize(R.dimen.dp14)
        val dividerColor = getColorFromAttr(R.attr.ezon_bg_system_gray)
        // Dividers are inset on the left by the dp14 dimension and drawn in the theme's
        // system-gray colour.
        recycleview!!.addItemDecoration(DividerItemDecoration(dividerPaddingLeft, dividerColor, 0))
        // The floating header is recalculated on every scroll event, so its text and offset follow
        // the list continuously.
        recycleview!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTitleBar()
            }
        })
        // The all-sports list has no single distance or pace to show, so those two header columns
        // are hidden.
        if (sportType == SportConstants.SPORT_TYPE_ALL) {
            tv_title_all_month_distance.visibility = View.GONE
            tv_title_avg_pace.visibility = View.GONE
        }

        layout_refresh.setOnRefreshListener(this)
        layout_refresh!!.setOnRefreshHeaderStartListener(this)

        CommentManager.getInstance().setReadListener(this)
        MovementManager.getInstance().addDataListener(this)

        val netComponent = ComponentFactory.builder().module(DataViewModelModule(parentFragment)).build()
        netComponent.inject(this)

        // The presenter is created with this fragment as its listener and the fragment's
        // sportType, which decides what it loads.
        presenter = SportMovementPresenter(this, sportType)

        observeLiveData()
    }

    private fun observeLiveData() {
        viewModel.getSportDataChanged()
                .observe(this, SportDataObserver(this))
        viewModel.getSumData()
                .observe(this, SumDataObserver(this))
        viewModel.getStepCount()
                .observe(this, StepObserver(this))
    }

    /**
     * Position 0 is always the summary card, so the floating header stays hidden while it is
     * visible. Otherwise the header takes its text from the top record row. It is then pushed up
     * by the next month's first row: with a 40 px header and that row's top at 30 px, translationY
     * is 30 - 40 = -10. Once the row's top reaches 0 or above the screen, the offset resets to 0.
     */
    fun updateTitleBar() {
        if (layoutManager.findFirstVisibleItemPosition() < 1) {
            parent_title!!.visibility = View.GONE
            return
        }
        val topView = layoutManager.findFirstVisibleItemPosition()
        if (topView == displayItems.size) {
            return
        }
        val viewHolder = recycleview?.findViewHolderForLayoutPosition(topView)
        // The footer or summary card can be at the top, and they carry no month texts to copy.
        if (viewHolder == null || viewHolder !is SportViewHolder) return
        tv_title_date?.text = viewHolder.data.date
        tv_title_month_sport_num?.text = viewHolder.monthSportNumText.text
        tv_title_all_month_distance?.text = viewHolder.allMonthDistanceText.text
        tv_title_avg_pace?.text = viewHolder.avgPaceText.text

        // Finds the row lying just below the header's bottom edge, at the header's horizontal
        // centre.
        val view = recycleview!!.findChildViewUnder((parent_title!!.measuredWidth / 2).toFloat(), (parent_title!!.measuredHeight + 1).toFloat())
        view ?: return
        val topHolder = recycleview!!.getChildViewHolder(view) as SportViewHolder
        parent_title!!.visibility = View.VISIBLE
        if (topHolder.isShowTitle) {
            val dx = view.top - parent_title!!.measuredHeight
            if (view.top > 0) {
                parent_title!!.translationY = dx.toFloat()
            } else {
                parent_title!!.translationY = 0f
            }
        } else {
            parent_title!!.translationY = 0f
        }
    }

    /**
     * Pull-up loading is not used for paging: it only closes the refresh state, and paging is
     * driven by tryLoadMore.
     */
    override fun onLoadMore() {
        layout_refresh!!.completeRefresh()
    }

    /**
     * Starting the pull-down gesture enables syncing in the view model before onRefresh starts the
     * background task.
     */
    override fun onRefreshHeaderStart() {
        viewModel.setSyncEnabled(true)
    }

    /**
     * Both a sync start and a sync error (see onSyncError) call presenter.onDeviceTypeChanged.
     */
    override fun onSyncStart() {
        presenter.onDeviceTypeChanged()
    }

    override fun onRefresh() {
        MovementManager.getInstance().startBackgroundTask()
    }

    override fun onLoadStateReset() {
        hasMoreData = true
        loadMoreEnabled = true
    }

    fun onReachBottom() {
        tryLoadMore(false)
    }

    /**
     * Acts only when the final row, the footer, is on screen: with 25 items and the last visible
     * position at 24, 24 + 1 == 25 and a request may start. A failed footer is retried only when
     * force is true, which happens when the user taps it.
     */
    private fun tryLoadMore(force: Boolean) {
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = mAdapter.itemCount
        if (totalItemCount > 0 && lastVisibleItem + 1 == totalItemCount) {
            val loadMoreHolder = recycleview?.findViewHolderForLayoutPosition(lastVisibleItem)
            if (loading || loadMoreHolder == null) return
            if (!hasMoreData) return
            if (loadMoreHolder is LoadMoreViewHolder) {
                if (loadMoreHolder.isFailed() && !force) return
                loadMoreHolder.showLoading()
                requestMonthData()
            }
        }
    }

    /**
     * Turns the footer into the failed state (type 4), which the adapter shows as a tappable retry
     * row.
     */
    override fun onError(msg: String) {
        displayItems[displayItems.size - 1].type = 4
        mAdapter.notifyDataSetChanged()
        loading = false
    }

    /**
     * The flag passed in becomes hasMoreData, so false here stops further load-more requests.
     */
    override fun onLoadingChanged(isAllTypeSport: Boolean) {
        loading = false
        hasMoreData = isAllTypeSport
    }

    /**
     * Type 3 makes the footer show its no-more-data state.
     */
    override fun onFinish() {
        displayItems[displayItems.size - 1].type = 3
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The update is posted to the UI thread through DataUpdateRunnable.
     */
    override fun onMovementsLoaded(sportDataEntities: List<SportMovementIsReadEntity>, clearList: Boolean) {
        runOnUiThread(DataUpdateRunnable(this, sportDataEntities, clearList))
    }

    /**
     * Replaces the loaded rows instead of appending to them: monthItems is cleared, so the list
     * holds only the records passed in.
     */
    override fun onMovementsAdded(sportMovementEntities: List<SportMovementIsReadEntity>) {
        monthItems.clear()
        buildItems(sportMovementEntities)
        // The first 100 ms pause lets the rebuilt list settle before tryLoadMore reads the visible
        // positions. The second pause comes before layout_refresh.completeRefresh() is called.
        launchInGlobal {
            delay(100)
            runOnMain {
                // 还在获取数据就显示加载view
                onReachBottom()
                presenter.onStop()
            }
            delay(100)
            runOnMain {
                layout_refresh?.completeRefresh()
            }
        }
    }

    override fun onMovementsRemoved(sportMovementEntities: List<SportMovementIsReadEntity>) {
        runOnUiThread(RecordLoadRunnable(this, sportMovementEntities))
    }

    override fun onSyncError(msg: String) {
        ToastHelper.makeText(EzonRunningApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
        presenter.onDeviceTypeChanged()
    }

    /**
     * Appends one record row per entity, then rebuilds displayItems as the summary card, all rows,
     * and a loading footer (type 2). For example, month 3 becomes "03", so the key matches
     * statisticsByMonth. If there are no rows, only the summary card remains and tryLoadMore never
     * finds a footer.
     */
    fun buildItems(pageData: List<SportMovementIsReadEntity>) {
        for (i in pageData.indices) {
            val entity = pageData[i].sportMovementEntity
            val entityStartTimestamp = entity.startTimestamp!!
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = entityStartTimestamp
            val monthForamt = if (entity.month!! < 10) "0" + entity.month else entity.month.toString()
            val year = entity.year.toString()
            val yearMonth = LibAppHelper.getString(R.string.year_month, year, monthForamt)
            val data = createSportData(yearMonth, entity.year!!, entity.month!!, pageData[i])
            val monthListItem = ListItem(data)
            monthItems.add(monthListItem)
        }

        displayItems.clear()
        displayItems.add(ListItem(-1))
        displayItems.addAll(monthItems)
        if (monthItems.size > 0) displayItems.add(ListItem(2))
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Read from the arguments on every access, defaulting to SPORT_TYPE_ALL; the arguments must be
     * set, as newInstance does.
     */
    val sportType: Int
        get() = arguments!!.getInt("mSportType", SportConstants.SPORT_TYPE_ALL)

    /**
     * Replaces all statistics and keys them the way buildItems builds dates (month 7 becomes
     * "07"), then posts an adapter refresh to the UI thread.
     */
    override fun onStatisticsLoaded(sportStatisticsDataList: List<SportStatisticsData>) {
        statisticsByMonth.clear()
        val count = sportStatisticsDataList.size
        for (i in 0 until count) {
            val statisticsData = sportStatisticsDataList[i]
            val month = if (statisticsData.month < 10) "0" + statisticsData.month else statisticsData.month.toString()
            val year = statisticsData.year.toString()
            statisticsByMonth[LibAppHelper.getString(R.string.year_month, year, month)] = statisticsData
        }
        runOnUiThread(AdapterRefreshRunnable(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The position is a displayItems index coming back from showDeleteDialog. The change is
     * published to the view model with the record's sport type and this list's type before the
     * presenter handles the record.
     */
    override fun onConfirm(position: Int?) {
        val entity = displayItems[position!!].sportData.sportMovementEntity
        val sportType = entity.sportType!!
        viewModel.setSportDataChanged(SportDataChangedEntity(sportType, this.sportType))
        presenter.onMovementData(position, entity)
    }

    /**
     * Every loaded record row whose server id matches is marked read, including duplicates, then
     * the whole list is rebound.
     */
    override fun onRead(serverIdd: Long) {
        val monthItems = monthItems.filter {
            it.type == 1
        }.map {
            it.sportData
        }.filter {
            it.sportMovementEntity.getServerIdd() == serverIdd
        }
        monthItems.forEach {
            it.sportMovementIsReadEntity.isRead = 1
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A display position p maps to monthItems index p - 1, because the summary card occupies
     * display position 0. For example, p = 3 removes monthItems[2] and displayItems[3].
     */
    override fun onCountChanged(position: Int) {
        monthItems.removeAt(position - 1)
        displayItems.removeAt(position)
        mAdapter.notifyItemRemoved(position)
    }

    /**
     * The last loaded row's start timestamp is the anchor for the request. Since the method
     * returns early when no rows exist, monthItems is never empty in the branch below, so the
     * choice depends only on loadMoreEnabled.
     */
    private fun requestMonthData() {
        loading = true
        val listItem = monthItems.lastOrNull() ?: run { loading = false; return }
        val startTimestamp = listItem.sportData.sportMovementEntity.startTimestamp!!
        if (monthItems.size > 0 && loadMoreEnabled) {
            presenter.onSessionEnd(startTimestamp)
        } else {
            presenter.onSessionStart(startTimestamp)
        }
    }

    /**
     * Only the footer sits at the last index, and a tap there retries even after a failure.
     * Records that still need syncing show an error toast instead of opening the detail screen.
     */
    override fun onItemClick(position: Int) {
        if (position == displayItems.size - 1) {
            tryLoadMore(true)
            return
        }
        val entity = displayItems[position].sportData.sportMovementEntity
        if (entity.needSyncData()) {
            ToastHelper.makeText(activity, getString(R.string.data_error_msg), Toast.LENGTH_LONG).show()
            return
        }
        SportDetailBaseActivity.show(activity!!, entity)
        if (activity != null) activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    inner class SportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var clickListener: ItemClickListener? = null
        val fragment: AllSportFragment
            get() = this@AllSportFragment

        override fun getItemViewType(position: Int): Int {
            // Maps row types to view types: -1 summary card, 1 record (view type 0), and every
            // footer state 2, 3 or 4 to view type 1.
            return if (displayItems[position].type == -1) -1 else if (displayItems[position].type == 1) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == -1) {
                val view = layoutInflater.inflate(R.layout.all_data_card_sport_summary, parent, false)
                val sportType = sportType
                return SportSummaryViewHolder(view, sportType)
            } else if (viewType == 0) {
                val view = layoutInflater.inflate(R.layout.item_all_sport, parent, false)
                val sportType = sportType
                return SportViewHolder(view, sportType)
            }
            val view = layoutInflater.inflate(R.layout.layout_loading_more, parent, false)
            return LoadMoreViewHolder(view)
        }

        override fun onBindViewHolder(holderSrc: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == -1) {
                (holderSrc as SportSummaryViewHolder).bindData(summaryData, presenter.deviceType)
                holderSrc.setRootClickListener(BubbleAnchorClickListener(this))
                holderSrc.itemView.setOnClickListener(SummaryClickListener(this))
            } else if (getItemViewType(position) == 1) {
                val type = displayItems[position].type
                val loadingHolder = holderSrc as LoadMoreViewHolder
                // Holders are recycled, so any click listener left over from a previous failed
                // state is cleared first.
                holderSrc.itemView.setOnClickListener(null)
                when (type) {
                    3 -> loadingHolder.showNoMore()
                    4 -> {
                        loadingHolder.showLoadFailed()
                        // A tap on the failed footer goes through clickListener to onItemClick,
                        // which calls tryLoadMore(true).
                        holderSrc.itemView.setOnClickListener(PositionClickListener(position, clickListener))
                    }
                    2 -> loadingHolder.showLoading()
                }
            } else {
                val item = holderSrc as SportViewHolder
                // A month title is shown on the first record row (position 1) and wherever the
                // month or year changes from the row above. With rows 1 to 3 in months 5, 5 and 4,
                // titles appear on rows 1 and 3.
                var showTitle = position == 1 ||
                        displayItems[position - 1].sportData.mouth != displayItems[position].sportData.mouth ||
                        displayItems[position - 1].sportData.year != displayItems[position].sportData.year
                val date = displayItems[position].sportData.date
                val sportStatisticsData = statisticsByMonth[date]

                // Months with no loaded statistics are shown with zero values.
                var number = 0
                var allTypeSport = 0
                var avgNumber = 0
                var sumDuration = 0
                if (sportStatisticsData != null) {
                    number = sportStatisticsData.number
                    avgNumber = sportStatisticsData.avgNumber
                    allTypeSport = sportStatisticsData.typeValue
                    sumDuration = sportStatisticsData.sumDuration
                }
                item.bind(
                    displayItems[position].sportData,
                    position,
                    number,
                    avgNumber,
                    allTypeSport.toFloat(),
                    sumDuration,
                    showTitle
                )

                item.sportDataLayout.setOnClickListener(
                    PositionClickListener(
                        position,
                        clickListener
                    )
                )
                item.sportDataLayout.setOnLongClickListener(ItemLongClickListener(this, position))
            }
        }

        override fun getItemCount(): Int {
            return displayItems.size
        }

        fun setOnItemClickListener(clickListener: ItemClickListener) {
            this.clickListener = clickListener
        }
    }

    /**
     * Type codes: -1 summary card, 1 record, 2 loading footer (the default), 3 no more data, 4
     * load failed. The type-only constructor gives an empty SportData, so sportData is never null.
     */
    inner class ListItem {
        var type = 2
        val sportData: SportData

        constructor(type: Int) {
            this.type = type
            sportData = SportData()
        }

        constructor(data: SportData) {
            this.sportData = data
            type = 1
        }
    }

    /**
     * The tab at index gets the title colour and the others are grey; an index outside 0..2 leaves
     * all of them grey.
     */
    fun highlightTab(parentView: View, index: Int) {
        for (i in 0..(tabIds.size - 1)) {
            val textId = tabIds[i]
            val textView: TextView
            val colorAttr: Int
            if (i == index) {
                textView = parentView.findViewById(textId)
                colorAttr = R.attr.ezon_title_text_color
            } else {
                textView = parentView.findViewById(textId)
                colorAttr = R.attr.ezon_text_gray
            }
            textView.setTextColor(getColorFromAttr(colorAttr))
        }
    }
    private fun createSportData(yearMouth: String?, year: Int, month: Int, entity: SportMovementIsReadEntity) = SportData(yearMouth, year, month, entity)

    /**
     * This fragment is the dialog's callback, so onConfirm receives the same display position.
     */
    fun showDeleteDialog(position: Int) {
        val deleteDialog = DeleteDialog(activity, position)
        deleteDialog.setCallback(this)
        deleteDialog.show()
    }

    /**
     * Removes the listeners that initView registered with CommentManager and MovementManager.
     */
    override fun onDestroy() {
        CommentManager.getInstance().setReadListener(null)
        MovementManager.getInstance().removeDataListener(this)
        super.onDestroy()
        presenter.start()
    }

    companion object {

        /**
         * Stores sportType under the "mSportType" key that the sportType getter reads.
         */
        fun newInstance(sportType: Int): AllSportFragment {
            val allSportFragment = AllSportFragment()
            val bundle = Bundle()
            bundle.putInt("mSportType", sportType)
            allSportFragment.arguments = bundle
            return allSportFragment
        }
    }
}
