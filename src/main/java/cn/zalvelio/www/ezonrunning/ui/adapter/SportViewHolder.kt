/*
 * Binds one sport record to a RecyclerView row: the row's icon, owner nickname, start time, device
 * label, sport-type badge, two per-record metrics and a summary block of counts and averages.
 * `bind` is the only entry point. It resets the shared date formatters, unpacks the record and its
 * read flag, and fills the header views. It then calls `bindStatistics`, which branches on the
 * holder's `viewType`, and `bindMetrics` and `bindSportType`, which branch on the record's own
 * `sportType`. Views are looked up once in `init` and reused on every bind. `data` and
 * `isShowTitle` only hold meaningful values after `bind` has run.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.entity.SportData
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.sportwatch.ble.util.BleDeviceTypes
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * `viewType` is fixed per holder and chooses both the summary-statistics layout and whether the
 * sport-type label is shown (only for `SportConstants.ALL`).
 */
class SportViewHolder(itemView: View, private val viewType: Int) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set at the end of each `bind`; reading it before the first bind throws
     * `UninitializedPropertyAccessException` because it is `lateinit`.
     */
    lateinit var data: SportData
        private set

    /**
     * `Locale.US` keeps the hour and minute digits ASCII whatever the device language is.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * The date part of the pattern comes from a localized string resource and is followed by the
     * 24-hour clock, for example a resource date pattern plus " 08:05".
     */
    private val dateTimeFormat = SimpleDateFormat(
        ResourceUtil.getString(itemView.context, R.string.com_time_format) + " HH:mm", Locale.US
    )

    private val sportTypeLayout: View

    private val paceLayout: View

    private val timeLayout: View

    private val dataErrorView: View


    /**
     * Readable from outside but only assigned in `init`.
     */
    var sportDataLayout: LinearLayout
        private set

    private val titleLayout: LinearLayout

    private val sportTypeText: TextView

    private val dateText: TextView

    private val timeText: TextView

    private val deviceTypeText: TextView

    private val nicknameText: TextView

    private val sportTimeText: TextView

    private val leftText: TextView
    private val leftUnitText: TextView
    private val rightText: TextView


    private val rightIcon: ImageView

    /**
     * This and the next two summary views are public so code outside the holder can read or adjust
     * them; `bindStatistics` writes their text.
     */
    val monthSportNumText: TextView

    val allMonthDistanceText: TextView

    val avgPaceText: TextView

    private val multiDataLayout: LinearLayout

    private val iconImage: ImageView

    private val leftIcon: ImageView

    private val trainingDataIcon: ImageView

    private val invalidIcon: ImageView

    private val phoneIcon: ImageView

    private val unreadIcon: ImageView

    /**
     * One wrapper around `iconImage` is built once and reused by the default-icon displayer on
     * every bind.
     */
    private var iconAware: ImageViewAware

    init {
        sportTypeLayout = itemView.findViewById(R.id.parent_sport_type)

        paceLayout = itemView.findViewById(com.zalvelio.health.android.R.id.parent_pace)


        timeLayout = itemView.findViewById(com.zalvelio.health.android.R.id.parent_time)

        dataErrorView = itemView.findViewById(R.id.tv_data_error)

        sportDataLayout = itemView.findViewById(R.id.parent_sport_data)

        titleLayout = itemView.findViewById(com.zalvelio.health.android.R.id.parent_title)

        sportTypeText = itemView.findViewById(R.id.tv_sport_type)

        dateText = itemView.findViewById(R.id.tv_date)

        timeText = itemView.findViewById(R.id.tv_time)


        deviceTypeText = itemView.findViewById(R.id.tv_device_type)

        nicknameText = itemView.findViewById(com.zalvelio.health.android.R.id.tv_nickname)

        sportTimeText = itemView.findViewById(R.id.tv_sport_time)

        leftText = itemView.findViewById(R.id.tv_left_text)
        leftUnitText = itemView.findViewById(R.id.tv_left_text_unit)

        rightText = itemView.findViewById(R.id.tv_right_text)

        rightIcon = itemView.findViewById(R.id.iv_right)

        monthSportNumText = itemView.findViewById(R.id.tv_month_sport_num)

        allMonthDistanceText = itemView.findViewById(R.id.tv_all_month_distance)

        avgPaceText = itemView.findViewById(R.id.tv_avg_pace)


        multiDataLayout = itemView.findViewById(R.id.parent_multi_data)

        iconImage = itemView.findViewById(com.zalvelio.health.android.R.id.iv_icon)

        leftIcon = itemView.findViewById(R.id.iv_left)

        trainingDataIcon = itemView.findViewById(R.id.iv_training_data)

        invalidIcon = itemView.findViewById(R.id.iv_invalid)

        phoneIcon = itemView.findViewById(R.id.iv_phone)

        unreadIcon = itemView.findViewById(R.id.iv_has_un_readed)

        iconAware = ImageViewAware(iconImage)

    }

    /**
     * Stored by `bind` and exposed read-only through `isShowTitle` so callers can check whether
     * this row currently shows its title header.
     */
    private var showTitle: Boolean = false


    val isShowTitle: Boolean
        get() = showTitle


    /**
     * Builds the row's time label relative to the current device clock. If now is the 15th of the
     * same month and year and `ts` falls on the 15th at 08:05, the result is the "today" string
     * plus " 08:05". A timestamp on the 14th uses Android's relative day span text plus " 08:05".
     * A timestamp on the 13th, or in any other month or year, uses the full date-time pattern.
     */
    private fun formatTimestamp(ts: Long): String {
        val nowDate = Calendar.getInstance()
        val nowYear = nowDate.get(Calendar.YEAR)
        val nowMonth = nowDate.get(Calendar.MONTH) + 1
        val nowDay = nowDate.get(Calendar.DAY_OF_MONTH)

        val tsDate = Calendar.getInstance()
        tsDate.timeInMillis = ts
        val tsYear = tsDate.get(Calendar.YEAR)
        val tsMonth = tsDate.get(Calendar.MONTH) + 1
        val tsDay = tsDate.get(Calendar.DAY_OF_MONTH)
        val tsCalendar = Date(ts)
        // The yesterday check only runs inside the same month, so a timestamp on the last day of
        // the previous month while today is the 1st falls to the full date-time format.
        return if (nowYear == tsYear && nowMonth == tsMonth) {
            if (nowDay == tsDay) {
                ResourceUtil.getString(itemView.context, R.string.com_today) + " " + timeFormat.format(tsCalendar)
            } else {
                if (nowDay - tsDay == 1) {
                    // With `DAY_IN_MILLIS` as the minimum resolution, Android reports the
                    // difference in whole days, so the text is a localized day-level phrase rather
                    // than hours.
                    android.text.format.DateUtils.getRelativeTimeSpanString(
                        ts, System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS
                    ).toString() + " " + timeFormat.format(tsCalendar)
                } else dateTimeFormat.format(tsCalendar)
            }
        } else {
            dateTimeFormat.format(tsCalendar)
        }
    }


    /**
     * Fills the summary block from totals passed in by the caller. The formula is chosen by the
     * holder's `viewType`, not by the record. `entity` is only written to the log.
     */
    private fun bindStatistics(
        entity: SportMovementEntity?,
        sportTimes: Int,
        sportCount: Int,
        distance: Float,
        duration: Int
    ) {
        val sportTimesText = LibAppHelper.getString(R.string.how_times, sportTimes).toString()
        monthSportNumText.text = sportTimesText
        // Running: the pace value is `duration * 1000 / distance`. With duration 1800 and distance
        // 5000 that is 360, which is passed to `formatPaceDefault`. Either total being zero shows
        // "---" and avoids the division.
        if (viewType == SportConstants.RUN) {
            allMonthDistanceText.text =
                NumberUtils.formatKeepTwoNumber(distance.toInt()) + "km"
            val pace: String = if (distance != 0f && duration != 0) {
                FormatUtils.formatPaceDefault(duration * 1000f / distance)
            } else {
                "---"
            }
            avgPaceText.text = pace

        } else if (viewType == SportConstants.RIDE) {
            allMonthDistanceText.text =
                NumberUtils.formatKeepTwoNumber(distance.toInt()) + "km"
            // Riding: speed is `(distance / 1000) / (duration / 3600)`, treating distance as
            // metres and duration as seconds. For example, 20000 and 3600 give 20.0 km/h.
            val speed: String = if (distance != 0f && duration != 0) {
                NumberUtils.formatKeepOneNumber(distance / 1000f / (duration / 3600f)) + "km/h"
            } else "---"
            avgPaceText.text = speed
        } else if (viewType == SportConstants.INDOOR ||
            viewType == SportConstants.INDOOR_4 ||
            viewType == SportConstants.INDOOR_5 ||
            viewType == SportConstants.BADMINTON ||
            viewType == SportConstants.CLIMB ||
            viewType == SportConstants.WALK ||
            viewType == SportConstants.ELLIPTICAL ||
            viewType == SportConstants.STRENGTH ||
            viewType == SportConstants.SPINNING ||
            viewType == SportConstants.YOGA ||
            viewType == SportConstants.SWIM
        ) {
            // Indoor and other listed types show total duration as a time string instead of
            // distance. The second value is `distance / sportCount` truncated to an integer: 1500f
            // over 4 records gives "375".
            allMonthDistanceText.text = DateUtils.convertTime(duration)

            val pace = if (sportCount == 0 || distance == 0f) {
                "---"
            } else {
                (distance / sportCount).toInt().toString()
            }
            avgPaceText.text = pace

        } else {
            // Any other `viewType` hides both summary values.
            allMonthDistanceText.visibility = View.GONE
            avgPaceText.visibility = View.GONE
        }
        EZLog.d("AllSportViewHolder bindData position :$position entity:$entity")
    }


    /**
     * Picks the two per-record metrics by the record's `sportType`. Distance-based running,
     * climbing and walking show distance and pace. Riding shows distance and speed. Every other
     * type shows kilocalories and average heart rate. The `!!` reads require the used fields to be
     * non-null, or a `NullPointerException` is thrown during binding.
     */
    private fun bindMetrics(item: SportMovementEntity) {
        val leftTextString: String
        val rightTextString: String
        // Defaults to "km" and is switched to "kcal" only in the fallback branch.
        var leftTextStringUnit = "km"
        val leftIconResId: Int
        val rightIconResId: Int
        when {
            item.sportType == SportConstants.RUN || item.sportType == SportConstants.RUN_2 || item.sportType == SportConstants.CLIMB || item.sportType == SportConstants.WALK -> {
                // Icons are resolved from theme attributes, so the drawable follows the current
                // theme.
                leftIconResId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_distance)
                rightIconResId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_pace)
                leftTextString = NumberUtils.formatKeepTwoNumber(item.totalMetres!!)
                rightTextString = FormatUtils.formatPaceDefault(item.getAvgPace()!!.toFloat())
            }
            item.sportType == SportConstants.RIDE -> {
                leftIconResId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_distance)
                rightIconResId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_pace)
                leftTextString = NumberUtils.formatKeepTwoNumber(item.totalMetres!!)
                // The same speed formula as the summary block: 10000 metres over 1800 seconds
                // gives 10 / 0.5 = 20.0.
                rightTextString = NumberUtils.formatKeepOneNumber(item.totalMetres!! / 1000f / (item.duration!! / 3600f))
            }
            else -> {
                leftIconResId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_cal)
                rightIconResId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_hr)
                leftTextString = item.totalKcals!!.toString()
                // An average heart rate of 0 is shown as "---" rather than "0".
                rightTextString = if (item.avgHeartRate!! == 0) "---" else item.avgHeartRate!!.toString()
                leftTextStringUnit = "kcal"
            }
        }
        // All five views are written on every bind so that a recycled row never keeps the previous
        // record's values.
        leftUnitText.text = leftTextStringUnit
        leftIcon.setImageResource(leftIconResId)
        rightIcon.setImageResource(rightIconResId)
        leftText.text = leftTextString
        rightText.text = rightTextString

    }

    /**
     * Unmatched sport types clear the background and label; several type constants share one
     * look.
     */
    private fun bindSportType(item: SportMovementEntity) {
        EZLog.d("displaySportText............  entity :$item")
        // Both stay null when no branch matches, and the null case is mapped below.
        var backgroundId: Int? = null

        var textId: Int? = null
        when {
            item.sportType == SportConstants.RUN -> {
                backgroundId = R.drawable.bg_device_type_run
                textId = R.string.run
            }
            item.sportType == SportConstants.RUN_2 -> {
                backgroundId = R.drawable.bg_device_type_run
                textId = R.string.run
            }
            item.sportType == SportConstants.CROSS_COUNTRY_RUN -> {
                backgroundId = R.drawable.bg_device_type_run
                textId = R.string.text_cross_country_run
            }
            item.sportType == SportConstants.INDOOR -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.indoor
            }
            item.sportType == SportConstants.INDOOR_2 -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.indoor
            }
            item.sportType == SportConstants.INDOOR_3 -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.indoor
            }
            item.sportType == SportConstants.INDOOR_4 -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.indoor
            }

            item.sportType == SportConstants.INDOOR_5 -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.indoor
            }
            item.sportType == SportConstants.RIDE -> {
                backgroundId = R.drawable.bg_device_type_ride
                textId = R.string.ride
            }
            item.sportType == SportConstants.RIDE_2 -> {
                backgroundId = R.drawable.bg_device_type_ride
                textId = R.string.ride
            }
            item.sportType == SportConstants.WALK -> {
                backgroundId = R.drawable.bg_device_type_walk
                textId = R.string.walk
            }
            item.sportType == SportConstants.WALK_2 -> {
                backgroundId = R.drawable.bg_device_type_walk
                textId = R.string.walk
            }
            item.sportType == SportConstants.CLIMB -> {
                backgroundId = R.drawable.bg_device_type_walk
                textId = R.string.climb
            }
            item.sportType == SportConstants.CLIMB_2 -> {
                backgroundId = R.drawable.bg_device_type_walk
                textId = R.string.climb
            }
            item.sportType == SportConstants.SWIM -> {
                backgroundId = R.drawable.bg_device_type_indoor_swim
                textId = R.string.swim
            }
            item.sportType == SportConstants.SWIM_2 -> {
                backgroundId = R.drawable.bg_device_type_indoor_swim
                textId = R.string.swim
            }
            item.sportType == SportConstants.SWIM_3 -> {
                backgroundId = R.drawable.bg_device_type_indoor_swim
                textId = R.string.swim
            }
            item.sportType == SportConstants.BADMINTON -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.badminton
            }
            item.sportType == SportConstants.ELLIPTICAL -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.text_elliptical
            }
            item.sportType == SportConstants.SPINNING -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.text_spinning
            }
            item.sportType == SportConstants.YOGA -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.text_yoga
            }
            item.sportType == SportConstants.STRENGTH -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.text_strength
            }
            item.sportType == SportConstants.COMPOUND -> {
                backgroundId = R.drawable.bg_device_type_indoor
                textId = R.string.compound_data
            }
        }
        // A resource id of 0 removes any background left from a previously bound record.
        sportTypeLayout.setBackgroundResource(backgroundId ?: 0)
        sportTypeText.text = textId?.let { itemView.context.getString(it) } ?: ""
    }

    /**
     * Binds everything for one row. `position` is accepted but not used here. The `sportTimes`,
     * `sportCount`, `distance` and `duration` values go only to the summary block, while
     * per-record values come from `data`.
     */
    fun bind(
        data: SportData,
        position: Int,
        sportTimes: Int,
        sportCount: Int,
        distance: Float,
        duration: Int,
        showTitle: Boolean
    ) {
        // The formatters are long-lived fields, so the time zone is refreshed on each bind to
        // follow any change of the device's default zone.
        timeFormat.timeZone = TimeZone.getDefault()
        dateTimeFormat.timeZone = TimeZone.getDefault()

        // Destructures the record and its read flag. The record must be non-null, which the `!!`
        // below enforces.
        val (item, isReaded) = data.sportMovementIsReadEntity

        // A photo is shown only for sport types without a built-in icon
        var hasCustomAvatar = false
        // The type checks in `BleDeviceTypes` decide eligibility; the remote photo is loaded
        // through `EzonHttpApi.loadSportIcon` into the same image view.
        if (!TextUtils.isEmpty(item!!.photoPath) && !BleDeviceTypes.isSupportedType(item.sportType!!) && !BleDeviceTypes.isSpecialType(
                item.sportType!!
            )
        ) {
            EzonHttpApi.loadSportIcon(item.photoPath, iconImage)
            hasCustomAvatar = true
        }
        // The default icon is drawn through the displayer of the default sport-icon options onto
        // the reused `iconAware`. Sport types 9 and 11 get their own bitmaps from
        // `DisplayOptions`.
        if (!hasCustomAvatar) {
            val sportIconOptions = ResourceUtil.getDefaultSportIconOptions()
            val defaultSportIconHolder = sportIconOptions.displayer
            val defaultSportIcon: Bitmap = if (item.sportType!!.toInt() == 9) {
                DisplayOptions.getType9SportIcon()
            } else if (item.sportType!!.toInt() == 11) {
                DisplayOptions.getType11SportIcon()
            } else {
                DisplayOptions.getDefaultSportIcon()
            }
            defaultSportIconHolder.display(defaultSportIcon, iconAware, null)
        }

        // An empty or null nickname collapses the view, so no blank line is left.
        if (!TextUtils.isEmpty(item.nickName)) {
            nicknameText.text = item.nickName
            nicknameText.visibility = View.VISIBLE
        } else {
            nicknameText.visibility = View.GONE
        }


        dateText.text = data.date
        // `startTimestamp` must be non-null; it is rendered by `formatTimestamp` relative to the
        // current time.
        timeText.text = formatTimestamp(item.startTimestamp!!)
        sportTypeText.visibility = if (viewType == SportConstants.ALL) View.VISIBLE else View.GONE
        // The training and validity flags are read from `data.sportMovementEntity`, not from the
        // destructured record. `INVISIBLE` keeps their space so the row layout does not shift.
        trainingDataIcon.visibility =
            if (data.sportMovementEntity.isTrainingData()) View.VISIBLE else View.INVISIBLE
        val valid = data.sportMovementEntity.isValid
        // Only an explicit 0 shows the invalid marker; a null or any other value hides it.
        val invalidIconVisible =
            valid != null && valid == 0
        invalidIcon.visibility =
            if (invalidIconVisible) View.VISIBLE else View.INVISIBLE
        // Statistics must run before `bindSportType` only in the sense that each writes its own
        // views; neither reads what the other sets.
        bindStatistics(item, sportTimes, sportCount, distance, duration)
        bindMetrics(item)


        // A non-null, non-zero device type id shows the device's display name looked up from the
        // user cache. Otherwise the phone icon is shown in its place.
        if (item.deviceTypeId != null && item.deviceTypeId != 0L) {
            deviceTypeText.text =
                BleDeviceUtils.getDeviceDisplayName(UserCacheManager.getInstance().getDeviceTypeName(item.deviceTypeId!!))
            deviceTypeText.visibility = View.VISIBLE
            phoneIcon.visibility = View.GONE
        } else {
            deviceTypeText.visibility = View.GONE
            phoneIcon.visibility = View.VISIBLE
        }


        bindSportType(item)

        // `duration` must be non-null; it is converted to a time string by
        // `DateUtils.convertTime`.
        sportTimeText.text = DateUtils.convertTime(item.duration!!)
        // Stored only after all views are filled, so `data` and `isShowTitle` describe the last
        // completed bind.
        this.data = data
        this.showTitle = showTitle
        titleLayout.visibility = if (showTitle) View.VISIBLE else View.GONE
        // The multi-data section is always hidden by this binder.
        multiDataLayout.visibility = View.GONE
        // The unread marker shows for a null read flag or any value other than 1.
        unreadIcon.visibility = if (isReaded == null || isReaded != 1) View.VISIBLE else View.INVISIBLE
        // The error notice follows `needSyncData()` on the record.
        dataErrorView.visibility =
            if (item.needSyncData()) View.VISIBLE else View.GONE

    }
}
