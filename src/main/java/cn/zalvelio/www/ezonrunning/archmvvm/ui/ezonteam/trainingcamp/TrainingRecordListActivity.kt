/*
 * Lists sport records for a training camp in one of two modes, chosen by the launch intent. When
 * show gets an array of record ids, the ids travel in a nested Bundle, the view model loads only
 * those movements and pull-to-refresh is disabled. Without the array, loadStudentRecord is true:
 * the camp id goes to the view model as userId, refresh reloads movements, and scrolling near the
 * end loads the next page. In both modes each movements emission is turned into SportData rows in
 * data, which the inner adapter reads directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.MovementListViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.adapter.SportViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.ui.entity.SportData

import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

import java.util.Calendar

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_training_record_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class TrainingRecordListActivity : BaseActivity() {

    companion object {
        private const val keyTrainingCampId = "trainingCampId"
        private const val keyTrainingRecordList = "trainingRecordList"

        /**
         * The ids are copied to a primitive long array under "arr" inside a Bundle stored as
         * "trainingRecordList"; initView unpacks the same two keys.
         */
        fun show(context: Context, trainingCampId: Long, trainingRecordList: Array<Long>? = null) {
            val intent = Intent(context, TrainingRecordListActivity::class.java)
            intent.putExtra("trainingCampId", trainingCampId)
            trainingRecordList?.let {
                val bundle = Bundle()
                bundle.putLongArray("arr", it.toLongArray())
                intent.putExtra("trainingRecordList",bundle)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * initView sets this before initSubView runs, so the scroll listener is attached only in
     * paging mode.
     */
    internal var loadStudentRecord = false

    @Inject
    lateinit var viewModel: MovementListViewModel

    internal val data = mutableListOf<SportData>()
    /**
     * Reads the activity's data list directly, so its item count is always data.size.
     */
    private val dataAdapter = AllSportAdapter()
    private fun initSubView() {
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(resources.getDimensionPixelSize(R.dimen.dp1), getColorFromAttr(R.attr.ezon_bg_system_gray)))
            adapter = dataAdapter
        }
        if (loadStudentRecord) {
            // Both callbacks call loadMore, but onScrolled does so only while the last reported
            // state is idle, so during a drag or fling paging waits until scrolling settles.
            findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var state = RecyclerView.SCROLL_STATE_IDLE
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    state = newState
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMore()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMore()
                    }
                }
            })
        }
    }

    /**
     * Adapter size is checked against the last visible row, so paging depends on how far the user
     * has scrolled, not on a page count.
     */
    private fun loadMore() {
        if (!loadStudentRecord) {
            return
        }
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // With 20 items, this fires when the last visible position is 18 or 19. A list of 0
        // or 1 items never pages.
        if (dataAdapter.itemCount > 1 && lastVisibleItemPosition + 2 >= dataAdapter.itemCount) {
            // 滚动到底部或倒数第2个item加载下一页数据
            viewModel.loadMoreMovements()
        }
    }

    /**
     * Every row gets the constant 1 alongside its entity, whatever the entity holds.
     */
    private fun newSportData(date: String, year: Int, month: Int, sportMovementEntity: SportMovementEntity): SportData {
        return SportData(date, year, month, SportMovementIsReadEntity(sportMovementEntity, 1))
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, Observer {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        })
        // Each emission replaces all rows. startTimestamp, year and month are force-unwrapped, so
        // any entity missing one of them throws here.
        viewModel.movements.observe(this, Observer { movementList ->
            data.clear()
            movementList.forEach { entity ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = entity.startTimestamp!!
                // Months below 10 are zero-padded: month 3 becomes "03" while 11 stays "11",
                // before both go into the year_month string.
                val date = LibAppHelper.getString(R.string.year_month, entity.year!!.toString(), if (entity.month!! < 10) "0${entity.month!!}" else entity.month!!.toString())
                data.add(newSportData(date, entity.year!!, entity.month!!, entity))

            }
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        var trainingCampId = intent.getLongExtra("trainingCampId", 0L)
        // A missing extra reads as 0; the activity then shows a toast and closes before injection.
        if (trainingCampId == 0L) {
            showToast(getString(R.string.team_sport_id))
            finish()
            return
        }
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
        // The mode depends only on whether the extra is present, and it must be set before
        // initSubView reads it.
        loadStudentRecord = !intent.hasExtra("trainingRecordList")
        initSubView()
        observeLiveData()
        if (intent.hasExtra("trainingRecordList")) {
            // If the Bundle holds no "arr" array, nothing is loaded, yet refresh is still disabled
            // below.
            val data = intent.getBundleExtra("trainingRecordList").getLongArray("arr")
            data?.let {
                viewModel.loadMovementsByIds(it.asList())
            }
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        } else {
            // In this mode the camp id is handed to the view model as its userId, and refresh
            // reloads through loadMovements.
            viewModel.userId = trainingCampId
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
                viewModel.loadMovements()
            }
        }
    }

    inner class AllSportAdapter : RecyclerView.Adapter<SportViewHolder>() {

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: SportViewHolder, position: Int) {
            // Only the row data and the shared flag are real inputs; the other arguments are fixed
            // zeros and false. Each bind sets a new click listener that carries the current
            // position.
            holder.bind(data[position], 0, 0, 0, 0f, 0, false)
            holder.itemView.setOnClickListener(ItemClickListener(this@TrainingRecordListActivity, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportViewHolder {
            return SportViewHolder(layoutInflater.inflate(R.layout.item_all_sport, parent, false), SportConstants.ALL_SPORT_TYPE)
        }
    }
}
