/*
 * Reacts to each new sport mode index by switching the run screen between the free-run panel and
 * the target panel, then filling tv_target from values saved through SPUtils. Each mode from 1 to
 * 6 formats its saved values, sizes the text, and sets a click handler that opens the matching
 * settings screen through FragmentLoaderActivity. Each of these cases yields a triple of two ints
 * and a file path, which is written to fragment.outdoorModeTriple unless it is null. The observer
 * must only get values while the fragment has a view, since every step goes through requireView().
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils
import java.io.File

/**
 * Takes a nullable index; a null value skips all mode work but still runs the visibility updates
 * at the end.
 */
class SportModeObserver(private val fragment: RunSportItemFragment) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        it?.let {

            // The switcher holds the free and the target panel; the guard stops a repeated 0 from
            // flipping back to the target panel.
            if (it == 0) {
                //自由运动
                if (fragment.requireView().findViewById<ViewSwitcher>(R.id.view_switcher).currentView != fragment.requireView().findViewById<ConstraintLayout>(R.id.parent_free)) {
                    fragment.requireView().findViewById<ViewSwitcher>(R.id.view_switcher).showNext()
                }
            } else {
                //其他 模式
                if (fragment.requireView().findViewById<ViewSwitcher>(R.id.view_switcher).currentView != fragment.requireView().findViewById<LinearLayout>(R.id.parent_other)) {
                    fragment.requireView().findViewById<ViewSwitcher>(R.id.view_switcher).showPrevious()
                }
            }

            // null leaves the current outdoor mode target unchanged
            val tempThree: Triple<Int, Int, String>? = when (it) {
                // Free run has no target, so both ints are zero and there is no path.
                0 -> { //自由运动
                    Triple(0, 0, "")
                }
                1 -> { //步频控制
                    var speakTranningModeStep = SPUtils.readSP("SPEAK_TRANING_MODE_STEP", 180)
                    // Cadence uses a band of 5 either side of the saved value; the default 180
                    // gives Triple(185, 175, "") while only 180 is shown.
                    var temp = Triple(speakTranningModeStep + 5, speakTranningModeStep - 5, "")
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).text = speakTranningModeStep.toString()
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context!!.resources.getDimensionPixelSize(R.dimen.dp50).toFloat())
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setOnClickListener {
                        var tempBundle = Bundle()
                        // The same settings screen serves cadence and heart rate; the "type" extra
                        // picks which, 1 here and 0 in the heart-rate case.
                        tempBundle.putInt("type", 1)
                        FragmentLoaderActivity.show(fragment.activity, "FRAGMENT_HR_STEP_TRAINING_SPEAK", tempBundle)
                    }
                    temp
                }
                2 -> { //心率控制
                    var speakTranningModeHRHigh = SPUtils.readSP("SPEAK_TRANING_MODE_HR_HIGH", 150)
                    var speakTranningModeHRLow = SPUtils.readSP("SPEAK_TRANING_MODE_HR_LOW", 140)
                    // High comes first and low second, as for cadence; the defaults give
                    // Triple(150, 140, "").
                    var temp = Triple(speakTranningModeHRHigh, speakTranningModeHRLow, "")
                    // Shown low first, so the defaults read "140~150".
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).text = "${speakTranningModeHRLow}~${speakTranningModeHRHigh}"
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context!!.resources.getDimensionPixelSize(R.dimen.dp50).toFloat())
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setOnClickListener {
                        var tempBundle = Bundle()
                        tempBundle.putInt("type", 0)
                        FragmentLoaderActivity.show(fragment.activity, "FRAGMENT_HR_STEP_TRAINING_SPEAK", tempBundle)
                    }
                    temp
                }
                3 -> { //配速控制
                    var speakTranningModePaceHigh = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_HIGH", 390)
                    var speakTranningModePaceLow = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_LOW", 330)
                    // The triple keeps high before low, here 390 and 330 by default, while the
                    // text shows low then high, each through formatPaceDefault.
                    var temp = Triple(speakTranningModePaceHigh, speakTranningModePaceLow, "")
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context!!.resources.getDimensionPixelSize(R.dimen.dp50).toFloat())
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).text = "${FormatUtils.formatPaceDefault(speakTranningModePaceLow.toFloat())}~${FormatUtils.formatPaceDefault(speakTranningModePaceHigh.toFloat())}"
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setOnClickListener {
                        FragmentLoaderActivity.show(fragment.activity, "FRAGMENT_PACE_TRAINING_SPEAK")
                    }
                    temp
                }
                4 -> { //时间控制
                    var speakTranningModeLSD = SPUtils.readSP("SPEAK_TRANING_MODE_LSD", 3600)
                    var temp = Triple(speakTranningModeLSD, 0, "")
                    // The saved value is divided by 60 with integer division before formatting, so
                    // 3600 shows as 60 and 3650 also as 60.
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).text = fragment.getString(R.string.min, speakTranningModeLSD / 60)
                    // Time, distance and race targets use the smaller dp40 size; cadence, heart
                    // rate and pace use dp50.
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context!!.resources.getDimensionPixelSize(R.dimen.dp40).toFloat())
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setOnClickListener {
                        var tempBundle = Bundle()
                        // Time and distance share one settings screen; "type" is 0 for time and 1
                        // for distance.
                        tempBundle.putInt("type", 0)
                        FragmentLoaderActivity.show(fragment.activity, "FRAGMENT_TIME_TRAINING_SPEAK", tempBundle)
                    }
                    temp
                }
                5 -> { //距离控制
                    var speakTranningModeDistance = SPUtils.readSP("SPEAK_TRANING_MODE_DISTANCE", 5000)
                    // Only the first int carries the target; the default gives Triple(5000, 0,
                    // "").
                    var temp = Triple(speakTranningModeDistance, 0, "")
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).text = NumberUtils.formatKMKeepOneNumber(speakTranningModeDistance).toString() + "km"
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context!!.resources.getDimensionPixelSize(R.dimen.dp40).toFloat())
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setOnClickListener {
                        var tempBundle = Bundle()
                        tempBundle.putInt("type", 1)
                        FragmentLoaderActivity.show(fragment.activity, "FRAGMENT_TIME_TRAINING_SPEAK", tempBundle)
                    }
                    temp
                }
                6 -> { //竞速控制
                    // startMax is read from the marathon-name key and shown as text; startMin is
                    // read from the file-path key and names a file.
                    val startMax: String? = SPUtils.readSP("SPEAK_TRANING_MODE_MARATHON_NAME", fragment.getString(R.string.half_marathon))
                    val startMin = SPUtils.readSP("SPEAK_TRANING_MODE_MARATHON_FILEPATH", "default_marathon_half.txt")
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.resources.getDimensionPixelSize(R.dimen.dp40).toFloat())
                    // The file name is resolved inside DIR_TXT_CACHES; with the defaults that is
                    // default_marathon_half.txt in that directory.
                    val path = ConstantValue.DIR_TXT_CACHES + File.separator + startMin
                    // With the file present the triple holds only its path and the name is drawn
                    // with auto-sized text; without it the text is cleared and null leaves the
                    // earlier triple in place.
                    val temp = if (FileUtil.existPathFile(path)) {
                        val temp = Triple(0, 0, path)
                        TypeFaceUtils.setPaintAutoSize(fragment.requireView().findViewById<TextView>(R.id.tv_target), startMax.toString())
                        temp
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.tv_target).text = ""
                        null
                    }
                    // Set in both branches, so a race can still be picked when the saved file is
                    // absent.
                    fragment.requireView().findViewById<TextView>(R.id.tv_target).setOnClickListener {
                        FragmentLoaderActivity.show(fragment.activity, "FRAGMENT_MARATHON_VOICE_LIST")
                    }
                    temp
                }
                else -> null
            }

            if (tempThree != null) {
                fragment.outdoorModeTriple = tempThree
            }
            // The mode value is used directly as an index into modeTexts, so it must lie within
            // that list's range.
            fragment.requireView().findViewById<TextView>(R.id.tv_sport_mode).text = fragment.modeTexts[it]
        }
        // Outside the let block, these lines run on every change, null included; INVISIBLE keeps
        // the views' layout space, unlike GONE.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.parent_sport_mode).visibility = if (fragment.mSportType == SportConstants.OUTDOOR_RUN) View.VISIBLE else View.INVISIBLE
        fragment.requireView().findViewById<LinearLayout>(R.id.voiceSetting).visibility = if (fragment.mSportType == SportConstants.OUTDOOR_RUN) View.VISIBLE else View.INVISIBLE
        // The switcher is shown on every change, whichever panel was selected above.
        fragment.requireView().findViewById<ViewSwitcher>(R.id.view_switcher).visibility = View.VISIBLE
    }
}
