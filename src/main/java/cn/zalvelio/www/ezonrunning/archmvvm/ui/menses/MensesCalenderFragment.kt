/*
 * Shows a scrolling, month-by-month calendar of recorded menstrual periods and lets the user move
 * the start or end of one period. buildTitleTopBar reads the device id and setting cell from the
 * arguments, injects the view model and parses the cycle settings. initView then observes the view
 * model's entity list and binds a month adapter. Each emission refills mensesList, recomputes
 * danger windows and the editable range, rebuilds the month keys in data and scrolls to the
 * current month. CalViewHolder draws each month as rows of coloured day cells, and tapping an
 * editable day opens a popup whose choices write the change back through the view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses

import android.os.Bundle
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.database.entity.MensesComeEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.MensesDangerRange
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.entity.MensesEditRange
import cn.zalvelio.www.ezonrunning.view.EasyPopup
import cn.zalvelio.www.ezonrunning.view.utils.TopSmoothScroller
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_menses_calender)
class MensesCalenderFragment : BaseFragment(),  TitleTopBar.TopBarClickCallback {
    private var deviceId = 0L
    private lateinit var cell: Device.SettingCell
    /**
     * Month keys in yyyy-MM form. The adapter holds this same list, so the observer mutates it in
     * place and then notifies instead of replacing it.
     */
    val data = ArrayList<String>()
    val mensesList = ArrayList<MensesComeEntity>()
    /**
     * Holds one window per mensesList entry, in the same order. calDangerRange rebuilds it from
     * scratch.
     */
    private val mensesDangerList = ArrayList<MensesDangerRange>()
    private lateinit var mensesEditRange: MensesEditRange
    private lateinit var mensesInfo: MensesInfo
    private lateinit var editMenses: MensesComeEntity
    /**
     * Every date in this class is kept as a yyyyMMdd string, so plain string comparison gives
     * chronological order.
     */
    val formater = DateUtils.getFormater("yyyyMMdd")
    val monthFormater = DateUtils.getFormater("yyyy-MM")
    /**
     * Index in mensesList of editMenses. It stays -1 until calEditArea picks an entry, and
     * calEditRange reads the entry just before it.
     */
    private var preMensesIndex: Int = -1
    /**
     * Filled by the injection in buildTitleTopBar, so it cannot be used before that runs.
     */
    @Inject
    lateinit var mensesViewModel: MensesViewModel

    // Builds a 10-day danger window after the end of each recorded period
    fun calDangerRange() {
        mensesDangerList.clear()
        mensesInfo.apply {
            val interval = menstrual_interval
            val menstrualDays = menstrual_days
            mensesList.forEach {
                val c = Calendar.getInstance()
                // Counts whole days between start and end from millisecond times, so a period
                // stored from the 1st to the 5th gives 4.
                val days = (formater.parse(it.endDate).time - formater.parse(it.startDate).time) / (1000 * 60 * 60 * 24)
                c.timeInMillis = formater.parse(it.endDate).time
                EZLog.d("menses EndDate :" + formater.format(Date(c.timeInMillis)))
                var addDay = interval - days.toInt()
                addDay -= 10
                // Rounds addDay / 3 upward for positive values. Example: interval 28 and days 4
                // give 28 - 4 - 10 = 14, and 14 % 3 = 2, so (14 - 2) / 3 + 1 = 5. The window then
                // starts 6 days after the period's end. A negative addDay has a negative remainder
                // in Kotlin, so it takes the else branch and truncates toward zero.
                when (addDay % 3) {
                    1 -> {
                        addDay--
                        addDay /= 3
                        addDay++
                    }
                    2 -> {
                        addDay -= 2
                        addDay /= 3
                        addDay++
                    }
                    else -> addDay /= 3
                }
                // Calendar is lenient by default, so a day-of-month beyond the month's length
                // rolls over into the following month. The same holds for the negative offsets
                // used below.
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + addDay + 1)
                val startDangerDate = formater.format( Date(c.timeInMillis))
                // Adding 9 more days makes the window span 10 days, counting both ends.
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 9)
                val endDangerDate = formater.format( Date(c.timeInMillis))
                EZLog.d("menses startDangerDate :$startDangerDate endDangerDate :$endDangerDate")
                mensesDangerList.add(MensesDangerRange(startDangerDate, endDangerDate))
            }
        }
    }

    //经期可编辑范围
    fun calEditArea() {
        val today = DateUtils.getCurrTime("yyyyMMdd")
        mensesInfo.apply {
            // Takes the last entry, in list order, whose start minus menstrual_days falls before
            // today. Any later qualifying entry overwrites an earlier one in both editMenses and
            // preMensesIndex.
            mensesList.forEachIndexed { index, it ->
                val c = Calendar.getInstance()
                c.timeInMillis = formater.parse(it.startDate).time
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - menstrual_days)
                val comeEditStart = formater.format(Date(c.timeInMillis))
                if (comeEditStart < today) {
                    editMenses = it
                    preMensesIndex = index
                }
            }
        }
        // calEditRange dereferences editMenses, so it is skipped while no entry has ever
        // qualified.
        if (::editMenses.isInitialized) calEditRange()

    }

    /**
     * Derives the windows in which a tapped day may become the new start or end of editMenses.
     * Example with menstrual_days 5 and a period from the 10th to the 14th: the start window
     * begins on the 5th, and the end window runs from the 11th to the 19th.
     */
    private fun calEditRange() {
        val today = DateUtils.getCurrTime("yyyyMMdd")
        mensesInfo.apply {
            val c = Calendar.getInstance()
            c.timeInMillis = formater.parse(editMenses.startDate).time
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - menstrual_days)
            val comeEditStart = formater.format(Date(c.timeInMillis))
            c.timeInMillis = formater.parse(editMenses.endDate).time
            val firstEnd = formater.format(Date(c.timeInMillis))
            c.timeInMillis = formater.parse(editMenses.startDate).time
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1)
            val goEditStart = formater.format(Date(c.timeInMillis))
            c.timeInMillis = formater.parse(editMenses.endDate).time
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + menstrual_days)
            val goEditEnd = formater.format(Date(c.timeInMillis))
            var comeEditEnd = comeEditStart
            // an earlier period only exists from the second entry on
            if (preMensesIndex > 0)
            {
                val preMensesDate = mensesList[preMensesIndex - 1]
                c.timeInMillis = formater.parse(preMensesDate.endDate).time
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1)
                comeEditEnd = formater.format(Date(c.timeInMillis))
                // Keeps the start window from reaching into the previous period. If the previous
                // period ended on the 3rd, the bound is the 4th, which is raised to the 5th; if it
                // ended on the 7th, the bound becomes the 8th.
                if (comeEditEnd.compareTo(comeEditStart) < 0) comeEditEnd = comeEditStart
            }
            // The last argument is the earlier of goEditEnd and today. canEdit uses it as the
            // inclusive upper limit for tappable days.
            mensesEditRange = MensesEditRange(comeEditEnd, firstEnd, goEditStart, goEditEnd, if (goEditEnd < today) goEditEnd else today)
        }
    }

    /**
     * Only reachable from the popup, which canEdit gates on mensesEditRange. That range is set
     * only in calEditRange after editMenses exists. The range is recomputed before the redraw, so
     * the cells pick up the new bounds.
     */
    fun changeMensesCome(date : String)
    {
        editMenses.startDate = date
        editMenses.startDateEditStatus = 1
        calEditRange()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        mensesViewModel.updateEntity(editMenses)
    }

    fun changeMensesGo(date : String)
    {
        editMenses.endDate = date
        editMenses.endDateEditStatus = 1
        calEditRange()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // Persists through insertEntity, whereas the start-date change goes through updateEntity.
        mensesViewModel.insertEntity(editMenses)
    }


    /**
     * mensesInfo must already be parsed when the first emission arrives, because calDangerRange
     * and calEditArea read it.
     */
    private fun observeLiveData() {
        observeToastAndLoading(mensesViewModel)
        // A single scroller is created here and reused for every emission.
        val scroller = TopSmoothScroller(requireContext())
        mensesViewModel.getEntityList().observe(this, { it1 ->
            mensesList.clear()
            it1?.let { mensesList.addAll(it) }
            calDangerRange()
            calEditArea()
            data.clear()
            mensesList.forEach {
                val startDate = formater.parse(it.startDate)
                val endDate = formater.parse(it.endDate)
                val startDateStr = monthFormater.format(startDate)
                val endDateStr = monthFormater.format(endDate)
                // Keeps each month once, in first-seen order. A period that crosses a month
                // boundary contributes both months.
                if (!data.contains(startDateStr))
                    data.add(startDateStr)
                if (!data.contains(endDateStr))
                    data.add(endDateStr)
            }
            // Drops the first month key collected, which is the start month of mensesList's first
            // entry.
            if (data.isNotEmpty()) data.removeAt(0)
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH) + 1
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            // Pads the month to two digits to match monthFormater. If the current month is absent,
            // the index is -1 and the scroll targets position 0.
            val index =  data.indexOf("$year-${if (month < 10) "0$month" else "$month"}")
            // launchWhenCreated holds the scroll until the lifecycle is at least CREATED.
            lifecycleScope.launchWhenCreated {
                scroller.targetPosition = if (index >= 0) index else 0
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager?.startSmoothScroll(scroller)
            }
        })
    }

    fun showEditPop(parentView : View, date : String)
    {
        val popup = EasyPopup.create()
            .setContentView(context, R.layout.layout_popup_menses_edit)
            .setFocusAndOutsideEnable(true)
            .setOnViewListener(object : EasyPopup.OnViewListener {
                override fun initViews(view: View, popup: EasyPopup) {
                    view.findViewById<View>(R.id.tvMensesCome).setOnClickListener {
                        changeMensesCome(date)
                        popup.dismiss()
                    }
                    view.findViewById<View>(R.id.tvMensesGo).setOnClickListener {
                        changeMensesGo(date)
                        popup.dismiss()
                    }
                    // Both checks use half-open ranges: the start day is included and the end day
                    // is excluded. Each option is hidden on its own, so a day can show one, both
                    // or neither.
                    if (date.compareTo(mensesEditRange.comeEditStart) >= 0 && date.compareTo(mensesEditRange.comeEditEnd) < 0) {
                        view.findViewById<View>(R.id.tvMensesCome).visibility = View.VISIBLE
                    } else {
                        view.findViewById<View>(R.id.tvMensesCome).visibility = View.GONE
                    }
                    if (date.compareTo(mensesEditRange.goEditStart) >= 0 && date.compareTo(mensesEditRange.goEditEnd) < 0) {
                        view.findViewById<View>(R.id.tvMensesGo).visibility = View.VISIBLE
                    }
                    else
                    {
                        view.findViewById<View>(R.id.tvMensesGo).visibility = View.GONE
                    }
                }
            })
            .apply()
        popup?.showAtAnchorView(parentView, 2, 0, 0, 0)
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        arguments?.apply {
            // Both arguments are required. Otherwise, control falls through to the toast and the
            // activity is closed.
            if (containsKey("REQUEST_CELL") && containsKey("DEVICE_ID")) {
                bar?.apply {
                    setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                    setTitle(getString(R.string.menstrual_reminder))
                    setRightImage(getColorResIdFromAttr(R.attr.icon_ask_selector))
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
                    titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                    setOnTopBarClickCallback(this@MensesCalenderFragment)
                }
                // Injection happens here, so mensesViewModel and everything that uses it depend on
                // this branch having run.
                DaggerAccountComponent.builder().setModule(FragmentViewModelModule(this@MensesCalenderFragment)).build().inject(this@MensesCalenderFragment)
                deviceId = getLong("DEVICE_ID", 0)
                cell = getSerializable("REQUEST_CELL") as Device.SettingCell
                mensesViewModel.setup(cell, deviceId)
                val gson = Gson()
                // The cycle settings (interval and period length) come from JSON held in the
                // cell's value.
                mensesInfo = gson.fromJson(cell.value.value, MensesInfo::class.java)
                // Returns early so the error toast and finish below run only when an argument is
                // missing.
                return
            }
        }
        ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
        activity!!.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The observer is registered before the adapter is set. The adapter?. calls in the
        // observer and edit methods tolerate a null adapter.
        observeLiveData()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FactoryListAdapter(data, object : ViewHolderFactory<String>() {
                override fun layoutId(viewType: Int) = R.layout.layout_item_menses_cal
                override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<String> {
                    return CalViewHolder(itemView)
                }
            })
        }
    }

    inner class CalViewHolder(itemView: View) : FactoryListViewHolder<String>(itemView) {
        private val tvMonth = itemView.findViewById<View>(com.zalvelio.health.android.R.id.tvMonth) as TextView
        private val parentDate = itemView.findViewById<View>(R.id.parentDate) as LinearLayout
        /**
         * Captured once per holder, so cells compare against the day the holder was created.
         */
        private val todayStr = formater.format(Date())

        private fun canEdit(date: String) : Boolean
        {
            // Both limits are inclusive. It returns false until calEditRange has produced a range.
            return if (this@MensesCalenderFragment::mensesEditRange.isInitialized && date.compareTo(mensesEditRange.comeEditStart) >= 0 && date.compareTo(
                    mensesEditRange.editLastDate) <= 0) true
            else false
        }

        private fun genLineView(
            monthDate: String,
            line: Int,
            firstDayOfWeek: Int,
            maxDay: Int
        ): LinearLayout {
            // Screen width minus a dp30 margin and six dp5 gaps, split over seven cells. The same
            // value is used as the row height, so cells are square.
            val itemView = (DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp30) - resources.getDimensionPixelSize(R.dimen.dp5) * 6) / 7.0f
            val parent = LinearLayout(context)
            val pLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemView.toInt(), 1.0f)
            val pLp2 = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp5), 10)
            return parent.apply {
                // Each row covers seven slots out of 42 (six rows). Day n of the month sits in
                // slot firstDayOfWeek + n - 1.
                val start = line * 7
                val end = start + 6
                var end2 = firstDayOfWeek + maxDay - 1
                // A row is drawn when its first or last slot lies within the month's slots.
                // Example: a 31-day month starting on Saturday (firstDayOfWeek 6) fills slots 6 to
                // 36. Rows 0 to 5 are shown because row 5 starts at slot 35, and any later row
                // would be gone.
                if ((firstDayOfWeek <= start && end2 >= start) || (firstDayOfWeek <= end && end2 >= end)) {
                    for (i in 0..6) {
                        val date = start + i
                        val itemText = TextView(context).apply {
                            val format: TextPaint = paint
                            format.isFakeBoldText = true
                            textSizeDimen = R.dimen.dp18
                            textColorResource = R.color.white
                            // Slots outside the month get a zero or out-of-range number, but they
                            // are made INVISIBLE rather than removed so the remaining cells keep
                            // their columns.
                            val dateStr = date - firstDayOfWeek + 1
                            text = "$dateStr"
                            gravity = Gravity.CENTER
                        }
                        if (firstDayOfWeek > date || end2 < date) {
                            itemText.visibility = View.INVISIBLE
                        }
                        else {
                            val day = date - firstDayOfWeek + 1
                            val dayStr = if (day < 10) "0$day" else "$day"
                            val formatDate = "${monthDate.replace("-", "")}${dayStr}"
                            // A period day takes precedence over a danger day. Period days after
                            // today use the _p background, and those on or before today use _r.
                            val bgResId = if (isInMenses(formatDate)) if ( formatDate > todayStr) R.drawable.bg_menses_round_p else R.drawable.bg_menses_round_r
                                        else if (isInMensesDanger(formatDate)) R.drawable.bg_menses_round_d else R.drawable.bg_menses_round_g
                            itemText.backgroundResource = bgResId
                            itemText.visibility = View.VISIBLE
                            // Only days inside the editable range open the popup. Other cells
                            // explicitly get no listener and are not clickable.
                            if (canEdit(formatDate)) {
                                itemText.setOnClickListener {
                                    showEditPop(it, formatDate)
                                }
                            }
                            else
                                itemText.apply {
                                    setOnClickListener(null)
                                    isClickable = false
                                }
                        }
                        addView(itemText, pLp)
                        if (i != 6) {
                            addView(View(context), pLp2)
                        }
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }

        /**
         * The check is inclusive at both ends. return@forEach only ends the current lambda call,
         * so the scan continues, but the flag stays true once set.
         */
        private fun isInMenses(date: String): Boolean {
            var isInM = false
            mensesList.forEach {
                if (it.startDate <= date && it.endDate >= date) {
                    isInM = true
                    return@forEach
                }
            }
            return isInM
        }

        private fun isInMensesDanger(date: String): Boolean {
            var isInM = false
            mensesDangerList.forEach {
                if (it.startDate <= date && it.endDate >= date) {
                    isInM = true
                    return@forEach
                }
            }
            return isInM
        }

        override fun bindView(data: String, position: Int) {
            val c = Calendar.getInstance()
            c.firstDayOfWeek = Calendar.SUNDAY
            // Parses the first day of the month from the yyyy-MM key.
            val currDate = DateUtils.getFormater("yyyy-MM-dd").parse("$data-01")
            c.timeInMillis = currDate.time
            val month = c.get(Calendar.MONTH) + 1
            val maxDay = DateUtils.getMonthLastDay(c.get(Calendar.YEAR), month)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
            // Sunday-based slot offset from 0 to 6.
            val firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1
            EZLog.d("data : $data , maxDay :$maxDay" + "  firstDayOfWeek :$firstDayOfWeek" + "   date :" + DateUtils.getFormater("yyyy-MM-dd").format(c.time))
            tvMonth.text = data
            val pLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pLp2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp5))
            // Holders are recycled, so the rows from a previously bound month are cleared before
            // the new rows are built.
            parentDate.removeAllViews()
            for (i in 0..5) {
                val item = genLineView(data, i, firstDayOfWeek, maxDay)
                parentDate.addView(item, pLp)
                // A spacer is added only after drawn rows, so hidden trailing rows leave no gap.
                if (item.visibility == View.VISIBLE)
                    parentDate.addView(View(context), pLp2)
            }
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // Opens a separate screen registered under the FRAGMENT_MENSES_DES key.
        FragmentLoaderActivity.show(context, "FRAGMENT_MENSES_DES")
    }

    override fun onTitileClick() {
    }
}
