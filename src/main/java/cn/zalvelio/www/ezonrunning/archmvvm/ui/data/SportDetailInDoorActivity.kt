/*
 * Shows an indoor workout's details as a vertical RecyclerView of cards. displayData rebuilds
 * infoList in display order: a summary card, heart-rate cards or a placeholder, then interval
 * check-in rows. PieAdapter reads that same list, using each entry's pieType both to choose the
 * view holder and to decide what a tap does. The online and offline load paths render the same
 * way, and both rely on the layout manager attached in initContent.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.LandscapeSportDataActivity
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.BaseChartViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.ChartViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.DefaultBgViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.HrPieViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.IndoorHrInfoViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.IntervalLoopCheckinHeaderViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.sportchart.IntervalLoopCheckinViewHolder
import cn.zalvelio.www.ezonrunning.ui.entity.SportChartFillInfo
import cn.zalvelio.www.ezonrunning.ui.fragment.IntroduceDialogFragment

import kotlinx.android.synthetic.main.activity_sport_indoor_detail.*

class SportDetailInDoorActivity : SportDetailBaseActivity() {

    private var linearLayoutManager: LinearLayoutManager? = null
    // Created once and reattached by every displayData call, so one adapter instance always reads
    // the shared infoList.
    private var adapter = PieAdapter()
    // The order of entries here is the on-screen card order, and PieAdapter indexes it directly by
    // position.
    private val infoList = ArrayList<SportChartFillInfo>()
    // Only ever set to true here; displayData does not reset it when a later load has no
    // heart-rate data.
    private var hasHr = false

    override fun activityResId(): Int {
        return R.layout.activity_sport_indoor_detail
    }

    override fun finish() {
        super.finish()
        // Uses no enter animation for the screen underneath and fades this one out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun initContent() {
        linearLayoutManager = LinearLayoutManager(this)
        rv.layoutManager = linearLayoutManager
    }

    // Online and offline loads both rebuild the list from mSportMovementEntity and mMovementData.
    override fun loadOnlineData() {
        displayData()
    }

    override fun loadOfflineData() {
        displayData()
    }


    override fun displayData() {
        // Clearing first keeps repeated loads from stacking duplicate cards.
        infoList.clear()
        infoList.add(SportChartFillInfo(resources.getString(R.string.text_data_summary), 4, mSportMovementEntity))
        // Heart-rate cards appear only when the pie list exists and its count is positive;
        // otherwise a type 7 placeholder card is shown instead.
        if (mMovementData != null && mMovementData!!.hrPieList != null && mMovementData!!.hrPieCount > 0) {
            infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr), 2))
            infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr), 1, mSportMovementEntity))
            hasHr = true
        } else {
            infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr), 7))
        }
        // A null mMovementData or a null lap list skips the check-in section entirely.
        val checkins = mMovementData?.intervalLapListList
        if (checkins != null && checkins.size > 0) {
            // Adds one type 17 header, then one type 18 row per lap.
            infoList.add(SportChartFillInfo(resources.getString(R.string.text_data_checkin), 17, mSportMovementEntity))
            // With lapGroup values 1,1,2 the rows are numbered 1,2,1. A first lap in group 0 also
            // gets 1, because index starts at 0 and is incremented.
            var group = 0
            var index = 0
            for (lap in checkins) {
                // numbering restarts at 1 whenever a new lap group begins
                if (group != lap.lapGroup) {
                    group = lap.lapGroup
                    index = 1
                } else {
                    index++
                }
                infoList.add(SportChartFillInfo(resources.getString(R.string.text_data_checkin), 18, mSportMovementEntity, lap, index))
            }
        }

        // Reassigning the adapter makes the RecyclerView rebind everything from infoList.
        rv.adapter = adapter
    }


    internal inner class PieAdapter : RecyclerView.Adapter<BaseChartViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            val data = infoList[position]
            // Returning pieType lets onCreateViewHolder map each entry code to a layout.
            return data.pieType
        }

        override fun getItemCount(): Int {
            return infoList.size
        }

        override fun onBindViewHolder(holder: BaseChartViewHolder, position: Int) {
            (holder as? HrPieViewHolder)?.setIndicatorVisible(true)
            val data = infoList[position]
            holder.bind(position, data, mSportMovementEntity, mMovementData)
            holder.setRootClickListener(View.OnClickListener {
                // Types 2, 8 and 9 open the landscape view for that type, and type 7 returns
                // without acting. Any other type, such as 1, 4, 17 or 18, matches no branch and
                // does nothing.
                when (data.pieType) {
                    7 -> {
                        return@OnClickListener
                    }
                    2 -> LandscapeSportDataActivity.start(this@SportDetailInDoorActivity, mSportMovementEntity, data.pieType)
                    8 -> LandscapeSportDataActivity.start(this@SportDetailInDoorActivity, mSportMovementEntity, data.pieType)

                    9 -> LandscapeSportDataActivity.start(this@SportDetailInDoorActivity, mSportMovementEntity, data.pieType)
                }
            })
            // Every card's introduce button opens the same indoor heart-rate explanation.
            holder.setIntroduceClickListener(View.OnClickListener { showIntroduceFragment() })
            holder.runAnimOnce()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChartViewHolder {
            // Any unlisted type, including 18, falls through to the check-in row holder, which
            // shares the header's layout.
            when (viewType) {
                4 -> return IndoorHrInfoViewHolder(LayoutInflater.from(this@SportDetailInDoorActivity).inflate(R.layout.item_layout_indoor_hr_info, parent, false))
                1 -> return HrPieViewHolder(LayoutInflater.from(this@SportDetailInDoorActivity).inflate(R.layout.item_layout_sport_hr, parent, false))
                2 -> return ChartViewHolder(LayoutInflater.from(this@SportDetailInDoorActivity).inflate(R.layout.item_layout_sport_hr_chart, parent, false), viewType, true)
                7 -> return DefaultBgViewHolder(LayoutInflater.from(this@SportDetailInDoorActivity).inflate(R.layout.item_layout_default_bg, parent, false))
                17 -> return IntervalLoopCheckinHeaderViewHolder(LayoutInflater.from(this@SportDetailInDoorActivity).inflate(R.layout.layout_item_interval_loop_checkin, parent, false))
                else -> return IntervalLoopCheckinViewHolder(LayoutInflater.from(this@SportDetailInDoorActivity).inflate(R.layout.layout_item_interval_loop_checkin, parent, false))
            }
        }

        fun showIntroduceFragment() {
            IntroduceDialogFragment.show(this@SportDetailInDoorActivity, R.string.hr_explain_indoor)
        }
    }


}
