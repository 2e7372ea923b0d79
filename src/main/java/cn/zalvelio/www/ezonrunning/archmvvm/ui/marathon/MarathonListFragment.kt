/*
 * Shows one month's race calendar in a pull-to-refresh RecyclerView, with one fragment per
 * year-month key passed through newInstance. initView injects the parent view model, sets up the
 * adapter and scroll listener, and calls observeLiveData, which creates the calendar view model
 * and subscribes to it. lazyLoadData and onRefresh ask that view model to load the month. Each
 * emitted calendar is flattened into DayRace rows, one per race, in the shared mMarathonRaceData
 * list. The adapter is then refreshed and checkNeedScroll may jump to a race id published by the
 * parent view model, while scrolling reports expand or collapse back to that parent.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.findChildViewWithTag
import cn.zalvelio.www.ezonrunning.app.hasChildWithTag
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager
import cn.zalvelio.www.ezonrunning.view.MarathonItemView
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import org.jetbrains.anko.bundleOf

class MarathonListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val KEY_YEAR_MONTH = "YEAR_MONTH"
        /**
         * The key stored here is read back from arguments by every other method. initView returns
         * early when it is empty, leaving the adapter and calendar view model uninitialized.
         */
        fun newInstance(yearMonth: String) = MarathonListFragment().apply {
            arguments = bundleOf(
                Pair(KEY_YEAR_MONTH, yearMonth)
            )
        }

        /**
         * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday sits at index 0. The strings are
         * resolved once, when the companion object is first initialized.
         */
        private val weeksArr = arrayOf(
            LibAppHelper.getString(R.string.Sunday),
            LibAppHelper.getString(R.string.Monday),
            LibAppHelper.getString(R.string.Tuesday),
            LibAppHelper.getString(R.string.Wednesday),
            LibAppHelper.getString(R.string.Thursday),
            LibAppHelper.getString(R.string.Friday),
            LibAppHelper.getString(R.string.Saturday)
        )
    }

    private lateinit var mMarathonRaceAdapter: MarathonRaceAdapter

    @Inject
    lateinit var parentViewModel: RaceRegistrationViewModel
    private lateinit var marathonRaceViewModel: RaceCalendarViewModel

    /**
     * Backing list read by the adapter and by the scroll lookup in checkNeedScroll. Each calendar
     * emission replaces its whole content.
     */
    internal val mMarathonRaceData = mutableListOf<DayRace>()

    /**
     * Parses the yyyyMMdd date strings of DayRace rows in loadRaceInfo, with a fixed locale so
     * parsing does not depend on the device language.
     */
    private val formater= SimpleDateFormat("yyyyMMdd", Locale.US)

    /**
     * Runs after every calendar update, but the hasObservers check keeps it from registering a
     * second observer on the parent's LiveData for this month.
     */
    private fun checkNeedScroll(){
        val y = arguments?.getString(KEY_YEAR_MONTH, "")!!
        if (!parentViewModel.getMonthLiveData(y).hasObservers()){
            parentViewModel.getMonthLiveData(y).observe(this,object :Observer<String>{
                override fun onChanged(t: String?) {
                    if (t == null) return
                    // The emitted string is parsed as a race id and matched against
                    // raceCalenderId. indexOfFirst returns -1 when no row matches.
                    val first = mMarathonRaceData.indexOfFirst { it.model.raceCalenderId==t.toLong() }
                    EZLog.d("dataId : $t  , first : $first")
                    // Only a match past the first row triggers a scroll. A match at index 0 or no
                    // match at all leaves the list where it is.
                    if (mMarathonRaceData.isNotEmpty() && first>0) {
                        launchInGlobal {
                            // The scroll waits 100 ms so it runs after the notifyDataSetChanged
                            // that came just before. The scroll is skipped if the fragment's
                            // view is gone by then.
                            delay(100)
                            runOnMain {
                                // The view is looked up again after the delay because it may have
                                // been destroyed meanwhile. An offset of 0 places the matched row
                                // at the top.
                                val layoutManager = view?.findViewById<RecyclerView>(R.id.recycleview)
                                    ?.layoutManager
                                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(first,0)
                            }
                        }
                    }


                }

            })
        }
    }

    private fun observeLiveData() {
        // Created only once, with this fragment as the module owner, unlike parentViewModel, which
        // is injected with the grandparent fragment.
        if (!::marathonRaceViewModel.isInitialized) {
            marathonRaceViewModel = AppComponent.builder().subViewModelModule(SubViewModelModule(this)).build().marathonRaceViewModel()
        }
        marathonRaceViewModel.monthCalendar.observe(this, Observer {
            if (it == null) return@Observer
            mMarathonRaceData.clear()
            mMarathonRaceData.addAll(
                it
                    .flatMap { info -> info.listList.map { DayRace(info.raceDate, it) } }
            )
            // The adapter is notified before checkNeedScroll, so the index it finds refers to the
            // list the RecyclerView is showing.
            mMarathonRaceAdapter.notifyDataSetChanged()
            checkNeedScroll()
        })
        marathonRaceViewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                // Mirrors the loading state onto the refresh spinner, so the spinner also shows
                // for loads started by lazyLoadData.
                val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                swipeRefreshLayout.setRefreshing(it.isLoading)
            }
        })
    }

    override fun fragmentResId(): Int = R.layout.fragment_marathon_list

    override fun initView(savedInstanceState: Bundle?) {
        val year = arguments?.getString(KEY_YEAR_MONTH, "")
        if (TextUtils.isEmpty(year)) return
        // Injection uses the grandparent fragment as owner, so this fragment must be nested two
        // levels deep or the !! calls throw.
        AppComponent.builder().subViewModelModule(SubViewModelModule(parentFragment!!.parentFragment!!)).build().inject(this)

        mMarathonRaceAdapter = MarathonRaceAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycleview).apply {
            adapter = mMarathonRaceAdapter
            layoutManager = LinearLayoutManager(context)
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)


        view!!.findViewById<RecyclerView>(R.id.recycleview)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var state = 0
                // Accumulates dy since the list last became idle, so the thresholds apply to the
                // distance of one gesture.
                private var scrollY = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    state = newState
                    // State 0 is SCROLL_STATE_IDLE. It resets the accumulator and expands the
                    // parent when the first row is fully visible again.
                    if (newState == 0) {
                        val visibleHeight = 0
                        scrollY = visibleHeight
                        val linearLayoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                        val firstVisibleItemPosition =
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                        if (firstVisibleItemPosition == 0) parentViewModel.setSwitchExpand(true)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollY += dy
                    // For example, a drag totalling 40 px of forward scroll collapses the parent
                    // and -40 px expands it. Totals between -30 and 30 change nothing.
                    if (scrollY > 30) {
                        parentViewModel.setSwitchExpand(false)
                    } else if (scrollY < -30) {
                        parentViewModel.setSwitchExpand(true)
                    }
                }
            })

        observeLiveData()
    }

    /**
     * Relies on initView having run with a non-empty key, because marathonRaceViewModel is
     * lateinit.
     */
    override fun lazyLoadData() {
        val y = arguments?.getString(KEY_YEAR_MONTH, "")!!
        marathonRaceViewModel.loadMonthCalendar(y)
    }

    override fun onRefresh() {
        val y = arguments?.getString(KEY_YEAR_MONTH, "")
        if (!TextUtils.isEmpty(y)) {
            marathonRaceViewModel.loadMonthCalendar(y!!, false)
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The "UNKOWN" default only affects this log line.
        val y = arguments?.getString(KEY_YEAR_MONTH, "UNKOWN")
        EZLog.d("MarathonListFragment y: $y  isVisibleToUser : $isVisibleToUser this :$this")
    }

    private inner class MarathonRaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val TYPE_DATA = 0
        val TYPE_BOTTOM = 1


        /**
         * One extra position for the footer row after the last race.
         */
        override fun getItemCount(): Int {
            return mMarathonRaceData.size +1
        }
        override fun getItemViewType(position: Int): Int {
            // The footer is the position just past the data, so a month with no races shows only
            // the footer.
            if (position == mMarathonRaceData.size) return TYPE_BOTTOM
            return TYPE_DATA
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only race rows are bound. Each one also gets the previous row, or null for the
            // first, so it can decide whether to show its date.
            when (holder) {
                is MarathonRaceViewHolder -> holder.bindData(
                    position,
                    mMarathonRaceData[position],
                    if (position == 0) null else mMarathonRaceData[position - 1]
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_BOTTOM -> {
                    val textView = TextView(context)
                    // The footer is an empty TextView that adds dp25 of padding above and below.
                    textView.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp25), 0, resources.getDimensionPixelSize(R.dimen.dp25))
                    BottomViewHolder(textView)
                }
                else ->{
                    MarathonRaceViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_marathon_cal_list,
                            parent,
                            false
                        )
                    )
                }
            }
        }


    }

    internal inner class MarathonRaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layout_parent = itemView.findViewById<View>(R.id.layout_parent) as LinearLayout
        private val divider = itemView.findViewById<View>(R.id.divider) as View
        private val tv_date = itemView.findViewById<View>(R.id.tv_date) as TextView
        private val tv_week = itemView.findViewById<View>(R.id.tv_week) as TextView
        private val btn_reg = itemView.findViewById<View>(R.id.btn_reg) as TextView
        private val tv_marathon_name = itemView.findViewById<View>(R.id.tv_marathon_name) as TextView
        private val tv_marathon_location = itemView.findViewById<View>(R.id.tv_marathon_location) as TextView

        /**
         * A recycled holder may still show item views from an earlier, longer row. Every "MARA"
         * child is hidden first, and loadRaceItems shows only the ones it fills.
         */
        private fun hideChild() {
            for (i in 0 until layout_parent.childCount) {
                val child: View = layout_parent.getChildAt(i)
                when {
                    child.tag?.toString()?.startsWith("MARA") == true -> child.setVisibility(View.GONE)
                }
            }
        }

        private fun loadRaceInfo(info: DayRace) {

            val tdate = formater.parse(info.date)
            val calendar = Calendar.getInstance(Locale.US)
            calendar.time = tdate
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekday-1 yields 0..6, and the modulo
            // keeps that index inside weeksArr.
            val weekday = calendar.get(Calendar.DAY_OF_WEEK)
            // The last two characters of a yyyyMMdd string are the day of the month.
            val d = info.date.substring(info.date.length - 2)
            tv_date.text = d
            tv_week.text = weeksArr[(weekday-1) % weeksArr.size]

            // The register button is shown only when registration is allowed, and it opens regUrl
            // through RouteManager.
            if (info.model.isAllowReg) {
                btn_reg.visibility = View.VISIBLE
                btn_reg.setOnClickListener {
                    RouteManager.Instance.open(context!!, info.model.regUrl)
                }
            } else {
                btn_reg.visibility = View.GONE
            }
        }

        // item views are tagged "MARA0", "MARA1", ... and reused on later binds
        private fun loadRaceItems(info: DayRace) {
            hideChild()
            // Item views are found or created first and filled in a second pass. For example,
            // three items reuse or create MARA0 to MARA2, while a MARA3 or MARA4 left from an
            // earlier bind stays hidden.
            val lazyAssignList = info.model.mpListList.withIndex().map {
                val tag = "MARA${it.index}"
                val marathonItemView = if (layout_parent.hasChildWithTag(tag)) {
                    layout_parent.findChildViewWithTag(tag) as MarathonItemView
                } else {
                    MarathonItemView(context!!).apply {
                        layout_parent.addView(
                            this, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Each added item view is spaced dp6 below the previous child.
                                topMargin = resources.getDimensionPixelSize(R.dimen.dp6)
                            }
                        )
                        setTag(tag)
                    }
                }
                marathonItemView.visibility = View.VISIBLE
                Pair(marathonItemView, it.value)
            }
            lazyAssignList.forEach {
                it.first.setRaceCalenderItemsModel(it.second)
            }
        }

        fun bindData(
            position: Int,
            info: DayRace,
            preInfo: DayRace?
        ) {
            // INVISIBLE rather than GONE keeps the first row's layout the same height as the
            // others.
            divider.visibility = if (position==0) View.INVISIBLE else View.VISIBLE
            preInfo?.let {
                // A row with the same date as the one above hides its date and week and starts its
                // divider at the name's left edge. Otherwise leftToLeft is set to 0, which is
                // ConstraintLayout's PARENT_ID.
                if (info.date == it.date) {
                    tv_date.visibility = View.INVISIBLE
                    tv_week.visibility = View.INVISIBLE
                    (divider.layoutParams as ConstraintLayout.LayoutParams).leftToLeft = tv_marathon_name.id
                } else {
                    tv_date.visibility = View.VISIBLE
                    tv_week.visibility = View.VISIBLE
                    (divider.layoutParams as ConstraintLayout.LayoutParams).leftToLeft = 0
                }
            } ?: run {
                // With no previous row, the date labels are always shown and the divider is
                // anchored to the parent.
                tv_date.visibility = View.VISIBLE
                tv_week.visibility = View.VISIBLE
                (divider.layoutParams as ConstraintLayout.LayoutParams).leftToLeft = 0
            }
            tv_marathon_name.text = info.model.title
            tv_marathon_location.text = info.model.city

            // Tapping a row opens the detail screen for its raceCalenderId.
            itemView.setOnClickListener {
                MarathonDetailInfoActivity.show(context!!, info.model.raceCalenderId)
            }

            loadRaceInfo(info)
            loadRaceItems(info)
        }


    }

    private inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Pairs one day's yyyyMMdd date with a single race held on that day.
     */
    internal data class DayRace(val date: String, val model: Race.RaceCalenderModel)


}
