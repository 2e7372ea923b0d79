/*
 * Header card for one sport type's summary. The constructor fixes everything that depends only on
 * sportType: the background, the title, and which of the step total, filter and unit views show.
 * It also starts the main value at zero alpha. bindData then picks the number for that type and
 * the chosen source, formats it with FormatUtils.formatDuration or
 * NumberUtils.formatKMKeepTwoNumber, and fades it in the first time a value is present.
 * setRootClickListener wires the step area for ALL and the filter area for most other types, and
 * the fade animator is the only state kept between bindData calls.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SumDataEntity
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.utils.FormatUtils

import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils

/**
 * sportType is fixed for the holder's lifetime, and every layout choice is made only in init, so a
 * holder built for one type cannot be rebound to show another.
 */
class SportSummaryViewHolder(itemView: View, private val sportType: Int) : RecyclerView.ViewHolder(itemView) {
    private val cardView = itemView.findViewById<View>(R.id.parent_sport_card)
    private val totalStepLayout = itemView.findViewById<View>(R.id.parent_total_step)
    private val titleText = itemView.findViewById<TextView>(com.zalvelio.health.android.R.id.tv_sum_title)
    private val distanceText = itemView.findViewById<TextView>(com.zalvelio.health.android.R.id.tv_sum_distance)
    private val totalStepText = itemView.findViewById<TextView>(R.id.tv_total_step)
    private val unitView = itemView.findViewById<View>(R.id.tv_unit)
    private val filterLayout = itemView.findViewById<View>(R.id.parent_filter)
    private val filterText = itemView.findViewById<TextView>(R.id.tv_filter)
    /**
     * Stays null until the first fade starts and is never cleared afterwards, so bindData starts
     * the fade at most once per holder.
     */
    private var fadeAnimator: ObjectAnimator? = null

    init {
        TypeFaceUtils.loadTypeface(distanceText, "font/text_main.otf")
        TypeFaceUtils.loadTypeface(totalStepText, "font/text_main.otf")

        // 背景
        val bgResId = if (sportType == SportConstants.SPORT_TYPE_ALL) {
            R.drawable.bg_data_card_sport_summary_all
        } else if (sportType == SportConstants.SPORT_TYPE_RUN) {
            R.drawable.bg_data_card_sport_summary_run
        } else if (sportType == SportConstants.SPORT_TYPE_INDOOR) {
            R.drawable.bg_data_card_sport_summary_indoor
        }  else if (sportType == SportConstants.SPORT_TYPE_RIDE) {
            R.drawable.bg_data_card_sport_summary_ride
        }else {
            R.drawable.bg_data_card_sport_summary_all
        }
        // RUN, INDOOR and RIDE have their own backgrounds; ALL and every other type use the ALL
        // background.
        cardView.setBackgroundResource(bgResId)

        // ALL, INDOOR and any unlisted type show a total-time title; RUN and RIDE show
        // distance titles.
        val title: String
        // 标题
        if (sportType == SportConstants.SPORT_TYPE_ALL || sportType == SportConstants.SPORT_TYPE_INDOOR) {
            title = ResourceUtil.getString(itemView.context, R.string.total_time)
        } else if (sportType == SportConstants.SPORT_TYPE_RUN) {
            title = ResourceUtil.getString(itemView.context, R.string.total_run_distance)
        } else {
            if (sportType == SportConstants.SPORT_TYPE_RIDE) {
                title = ResourceUtil.getString(itemView.context, R.string.total_distance)
            } else {
                title = ResourceUtil.getString(itemView.context, R.string.total_time)
            }
        }
        titleText.text = title

        // This placeholder stays until bindData finds a value. It cannot be seen at first, because
        // alpha is set to 0 at the end of init.
        distanceText.text = "---"

        // 总步数
        if (sportType == SportConstants.SPORT_TYPE_ALL) {
            totalStepLayout.visibility = View.VISIBLE
            filterLayout.visibility = View.GONE
        } else {
            // The listed types show neither the step total nor the filter; any other type that is
            // not ALL gets the filter.
            if (listOf(
                    SportConstants.SPORT_TYPE_WALK,
                    SportConstants.SPORT_TYPE_EXTRA,
                    SportConstants.SPORT_TYPE_CLIMB,
                    SportConstants.SPORT_TYPE_SWIM,
                    SportConstants.SPORT_TYPE_BADMINTON,
                    SportConstants.SPORT_TYPE_OTHER,
                    SportConstants.SPORT_TYPE_ELLIPTICAL,
                    SportConstants.SPORT_TYPE_SPINNING,
                    SportConstants.SPORT_TYPE_YOGA,
                    SportConstants.SPORT_TYPE_STRENGTH).contains(sportType)) {
                // 无过滤
                totalStepLayout.visibility = View.GONE
                filterLayout.visibility = View.GONE
            } else {
                totalStepLayout.visibility = View.GONE
                filterLayout.visibility = View.VISIBLE
            }
        }
        // This overrides the branch above for every type except ALL, so after init the filter is
        // GONE for ALL and INVISIBLE, still keeping its space, for all other types.
        if (sportType != SportConstants.SPORT_TYPE_ALL) {
            filterLayout.visibility = View.INVISIBLE
        }

        // 单位
        unitView.visibility = if (listOf(
                SportConstants.SPORT_TYPE_RUN,
                SportConstants.SPORT_TYPE_RIDE).contains(sportType)) {
            // Reached only for RUN and RIDE, the two types whose value is a distance. Every other
            // type leaves the unit INVISIBLE, so it still takes its space in the card.
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // Hidden here so that the first bindData with a value can fade it from 0 to 1.
        distanceText.alpha = 0f
    }

    /**
     * Builds a new animator that takes the distanceText alpha from 0 to 1 over 400 ms. Keeping it
     * in fadeAnimator is what marks the fade as done for later binds.
     */
    private fun startFadeIn() {
        fadeAnimator = ObjectAnimator.ofFloat(distanceText, "alpha", 0f, 1f)
        fadeAnimator?.duration = 400
        fadeAnimator?.start()
    }

    /**
     * WALK, CLIMB, SWIM and BADMINTON get no listener at all. ALL attaches it to the step area,
     * and every other type, including EXTRA and OTHER, attaches it to the filter area. Calling
     * this again replaces the earlier listener on that view.
     */
    fun setRootClickListener(clicker: View.OnClickListener) {
        // 这些运动类型不设置点击事件
        if (listOf(
                SportConstants.SPORT_TYPE_WALK,
                SportConstants.SPORT_TYPE_CLIMB,
                SportConstants.SPORT_TYPE_SWIM,
                SportConstants.SPORT_TYPE_BADMINTON).contains(sportType)) {
            return
        }
        if (sportType == SportConstants.SPORT_TYPE_ALL) {
            totalStepLayout.setOnClickListener(clicker)
        } else {
            filterLayout.setOnClickListener(clicker)
        }
    }

    /**
     * source selects where the data comes from: 0 all, 1 phone, 2 watch, and any other value is
     * treated as 0. The method sets the filter label, decides whether a value is present, writes
     * the value, and then handles the fade.
     */
    fun bindData(sumData: SumDataEntity, source: Int) {
        var filterStr = ""
        filterStr = when (source) {
            0 -> ResourceUtil.getString(itemView.context, R.string.com_all)
            1 -> ResourceUtil.getString(itemView.context, R.string.com_phone)
            2 -> ResourceUtil.getString(itemView.context, R.string.com_watch)
            else -> ResourceUtil.getString(itemView.context, R.string.com_all)
        }

        // Becomes true only when this type's field is zero or more. Types with no branch here,
        // such as EXTRA or OTHER, stay false, so their text is never written.
        var enableShow = false
        if (sportType == SportConstants.SPORT_TYPE_ALL) {
            enableShow = sumData.allDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_WALK) {
            enableShow = sumData.walkDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_CLIMB) {
            enableShow = sumData.climbDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_SWIM) {
            enableShow = sumData.swimDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_BADMINTON) {
            enableShow = sumData.badmintonDuration >= 0
        } else if(sportType == SportConstants.SPORT_TYPE_RUN){
            // RUN and RIDE test the combined distance whatever the source is, so a phone or watch
            // figure is shown whenever the combined one is zero or more.
            enableShow = sumData.outdoorDistance >= 0
        }else if(sportType == SportConstants.SPORT_TYPE_INDOOR){
            enableShow = sumData.indoorDuration >= 0
        } else if(sportType == SportConstants.SPORT_TYPE_RIDE){
            enableShow = sumData.rideDistance >= 0
        }
        else if (sportType == SportConstants.SPORT_TYPE_ELLIPTICAL) {
            enableShow = sumData.ellipticalDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_SPINNING) {
            enableShow = sumData.spinningDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_YOGA) {
            enableShow = sumData.yogaDuration >= 0
        } else if (sportType == SportConstants.SPORT_TYPE_STRENGTH) {
            enableShow = sumData.strengthDuration >= 0
        }
        filterText.text = filterStr

        if (enableShow) {
            var value = ""
            if (sportType == SportConstants.SPORT_TYPE_ALL) {
                // Only ALL fills the step total, with thisDayStep; it is also the only type whose
                // step layout init made visible.
                totalStepText.text = sumData.thisDayStep.toString()
                value = FormatUtils.formatDuration(sumData.allDuration)
            } else if (sportType == SportConstants.SPORT_TYPE_WALK) {
                value = FormatUtils.formatDuration(sumData.walkDuration)
            }  else if (sportType == SportConstants.SPORT_TYPE_CLIMB) {
                value = FormatUtils.formatDuration(sumData.climbDuration)
            } else if (sportType == SportConstants.SPORT_TYPE_SWIM) {
                value = FormatUtils.formatDuration(sumData.swimDuration)
            } else if (sportType == SportConstants.SPORT_TYPE_BADMINTON) {
                value = FormatUtils.formatDuration(sumData.badmintonDuration)
            } else if(sportType == SportConstants.SPORT_TYPE_RUN){
                // For example, source 1 shows outdoorPhoneDistance, and an unknown source such as
                // 5 falls back to outdoorDistance.
                val source_distance = when(source){
                    0 -> sumData.outdoorDistance
                    1 -> sumData.outdoorPhoneDistance
                    2 -> sumData.outdoorWatchDistance
                    else -> sumData.outdoorDistance
                }
                value = NumberUtils.formatKMKeepTwoNumber(source_distance)
            }else if(sportType == SportConstants.SPORT_TYPE_INDOOR){
                val source_duration = when(source){
                    0 -> sumData.indoorDuration
                    1 -> sumData.indoorPhoneDuration
                    2 -> sumData.indoorWatchDuration
                    else -> sumData.indoorDuration
                }

                value = FormatUtils.formatDuration(source_duration)
            } else if(sportType == SportConstants.SPORT_TYPE_RIDE){
                val source_distance = when(source){
                    0 -> sumData.rideDistance
                    1 -> sumData.ridePhoneDistance
                    2 -> sumData.rideWatchDistance
                    else -> sumData.rideDistance
                }
                value = NumberUtils.formatKMKeepTwoNumber(source_distance)
            }
            else {
                // ELLIPTICAL, SPINNING, YOGA and STRENGTH show their own duration; any other type
                // shows "00:00".
                value = when (sportType) {
                    SportConstants.SPORT_TYPE_ELLIPTICAL -> FormatUtils.formatDuration(sumData.ellipticalDuration)
                    SportConstants.SPORT_TYPE_SPINNING -> FormatUtils.formatDuration(sumData.spinningDuration)
                    SportConstants.SPORT_TYPE_YOGA -> FormatUtils.formatDuration(sumData.yogaDuration)
                    SportConstants.SPORT_TYPE_STRENGTH -> FormatUtils.formatDuration(sumData.strengthDuration)
                    else -> "00:00"
                }
            }
            // Written only when enableShow holds, so an absent value leaves the previous text in
            // place, which is "---" on a fresh holder.
            distanceText.text = value
        }

        EZLog.d("Header bindData : " +sportType + " anim :"+enableShow)
        if (enableShow) {
            // Later binds with data only change the text. The alpha is then either the value the
            // first fade is reaching or already 1.
            if (fadeAnimator == null) {
                startFadeIn()
            }
        } else {
            // With no value, the view is shown at once at full alpha, so the placeholder is
            // visible instead of staying hidden at 0.
            distanceText.alpha = 1f
        }
    }
}
