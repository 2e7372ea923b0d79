/*
 * Shows one period's indicator entries as a radar chart of five metrics, with a row of points for
 * choosing which date to plot. The base item creates a RadarViewHolder and passes it each map of
 * date keys to entries. onDataChange copies that map, rebuilds the point labels, picks a starting
 * date and draws it. Later point clicks look up the date by position in the copied map, so they
 * rely on LinkedHashMap keeping the caller's key order. The click listener and the loading methods
 * share lastPosition and dataPosition.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.RadarChartBinder
import cn.zalvelio.www.ezonrunning.view.IndicatorView
import cn.zalvelio.www.ezonrunning.view.RadarView
import cn.zalvelio.www.ezonrunning.view.dataset.IndicatorData
import cn.zalvelio.www.ezonrunning.view.dataset.WeekXAxisFormatter
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RadarItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent, lifecycle) {
    /**
     * Axis titles in the same order as radar_1 to radar_5 in getValue; loadRadarData pairs
     * titles[index] with getValue(entity, index).
     */
    private val titles = arrayOf(
        LibAppHelper.getString(R.string.bpm_control),
        LibAppHelper.getString(R.string.text_speed),
        LibAppHelper.getString(R.string.text_duration),
        LibAppHelper.getString(R.string.text_kcal),
        LibAppHelper.getString(R.string.text_step_num)
    )

    /**
     * Every view type gets a RadarViewHolder; type is not used.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return RadarViewHolder(parent)
    }

    inner class RadarViewHolder(parent: ViewGroup) :
        TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_radar, parent, false)) {
        private val radarView: RadarView = itemView.findViewById(R.id.radarView)
        private var dataPosition: Int = 0
        private val parentIndicator: IndicatorView = itemView.findViewById(com.zalvelio.health.android.R.id.parent_indicator)
        private val indicatorData = mutableListOf<IndicatorData>()
        /**
         * Copy of the latest currData; its key order is what turns a clicked point position back
         * into a date key.
         */
        private val mapData = LinkedHashMap<String, IndicatorDayEntity?>()

        init {
            radarView.setBackgroundColor(Color.TRANSPARENT)
            parentIndicator.setOnPointClickListener(object : IndicatorView.OnPointClickListener {
                override fun onClick(position: Int) {
                    // Clicking the point that is already selected returns early, so the same radar
                    // is not drawn again.
                    if (lastPosition == position) {
                        return
                    }
                    // The position is recorded even when its entry is null; in that case the chart
                    // keeps showing the previously loaded date.
                    lastPosition = position
                    val keys = ArrayList(mapData.keys)
                    val dateTime = keys[position]
                    val entity = mapData[dateTime]
                    if (entity != null) {
                        loadRadarData(entity)
                    }
                    EZLog.d("parentIndicator click $position")
                }
            })
        }

        /**
         * Declared after init, but the listener reads it only on click, after this initializer has
         * run and -1 or a loaded position is stored.
         */
        private var lastPosition = -1

        private fun animRadar(radarData: List<Movement.MovementRadar>) {
            val binder = RadarChartBinder(radarView, radarData, 0, true)
            radarView.haveData()
            binder.drawData(false)
        }

        /**
         * Positions 0 to 4 map to radar_1 to radar_5, and each of those fields must be non-null
         * because of the !!. loadRadarData passes only 0 to 4, so the else branch is not reached
         * from there.
         */
        private fun getValue(indicatorDayEntity: IndicatorDayEntity, position: Int): Float {
            return when (position) {
                0 -> indicatorDayEntity.radar_1!!
                1 -> indicatorDayEntity.radar_2!!
                2 -> indicatorDayEntity.radar_3!!
                3 -> indicatorDayEntity.radar_4!!
                4 -> indicatorDayEntity.radar_5!!
                else -> 1.toFloat()
            }
        }

        private fun loadIndicatorData(dataMap: Map<String, IndicatorDayEntity?>) {
            indicatorData.clear()
            val formatter = WeekXAxisFormatter()

            dataMap.keys.forEachIndexed { index, dateTime ->
                val str = when (getType()) {
                    WEEK_TYPE -> {
                        formatter.format(index, dateTime)
                    }
                    else -> {
                        val start = if (getType() == YEAR_TYPE) {
                            4
                        } else {
                            6
                        }
                        dateTime.substring(start)
                    }
                }
                // A point is marked as having data only when its entry is non-null.
                indicatorData.add(IndicatorData(str, dataMap[dateTime] != null))
            }
            val format = when (getType()) {
                WEEK_TYPE -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US)
                }
                YEAR_TYPE -> {
                    SimpleDateFormat("yyyyMM", Locale.US)
                }
                else -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US)
                }
            }
            val today = format.format(Date())
            // dataPosition ends at today's index if today has an entry, otherwise at the last
            // non-null index. Keys A(data), B(null), today(null), D(data) give 3. If no entry is
            // non-null, it keeps its previous value.
            loop@ for ((i, k) in dataMap.keys.withIndex()) {
                if (dataMap[k] != null) {
                    dataPosition = i
                    if (k == today) {
                        break@loop
                    }
                }
            }
            parentIndicator.setDataPointSize(indicatorData)
            parentIndicator.setSelectPosition(dataPosition)
            // Syncing lastPosition means a click on the preselected point is ignored instead of
            // reloading it.
            lastPosition = dataPosition
        }

        /**
         * Builds one radar entry per title, all with the same color string, then passes the five
         * entries to animRadar.
         */
        fun loadRadarData(indicatorDayEntity: IndicatorDayEntity) {
            val radarData = mutableListOf<Movement.MovementRadar>()
            for (index in 0..4) {
                val value = getValue(indicatorDayEntity, index)
                val movDataIrpm = Movement.MovementRadar.newBuilder()
                    .setTitle(titles[index])
                    .setColor("b8bdcc")
                    .setValue(value)
                    .build()
                radarData.add(movDataIrpm)
            }
            animRadar(radarData)
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            mapData.clear()
            mapData.putAll(currData)
            loadIndicatorData(currData)
            val dataList = currData.filter { it.value != null }.values.toList()
            if (dataList.isNotEmpty()) {
                val dateKeys = mutableListOf<String>()
                // This collects only the single key at dataPosition. Whenever any entry exists,
                // that index points at a non-null entry, so it is the one drawn.
                for ((index, key) in currData.keys.withIndex()) {
                    if (dataPosition == index) {
                        dateKeys.add(key)
                    }
                }
                if (dateKeys.isNotEmpty()) {
                    val entity = currData[dateKeys.first()]
                    if (entity != null) {
                        loadRadarData(entity)
                    }
                }
            } else {
                // When every entry is null, the radar is cleared instead of keeping the previous
                // period's chart.
                radarView.setDataList(null, false)
            }
        }
    }
}
