// Stands in for the kotlinx.android.synthetic properties of layout fragment_single_sleep (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_single_sleep

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.SleepChartView

/**
 * Each getter looks the id up in the fragment's current root view on every read, using ids from
 * the common module's R. When view is null, before creation or after destruction, the !! throws
 * NullPointerException.
 */
val Fragment.tvTime: TextView get() = view?.findViewById<TextView>(R.id.tvTime)!!
/**
 * The cast to SleepChartView fails with ClassCastException if the layout holds a different class
 * under this id.
 */
val Fragment.sleepView: SleepChartView get() = view?.findViewById<SleepChartView>(R.id.sleepView)!!
val Fragment.tvSleepStart: TextView get() = view?.findViewById<TextView>(R.id.tvSleepStart)!!
val Fragment.tvSleepEnd: TextView get() = view?.findViewById<TextView>(R.id.tvSleepEnd)!!
val Fragment.tvSleepScore: TextView get() = view?.findViewById<TextView>(R.id.tvSleepScore)!!
val Fragment.tvSleepTotal: TextView get() = view?.findViewById<TextView>(R.id.tvSleepTotal)!!
/**
 * parentDeep, parentLight and parentWake and the TextViews after each are independent lookups;
 * nothing here ties a percent text to its row, only the layout does.
 */
val Fragment.parentDeep: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parentDeep)!!
val Fragment.tvDeepTime: TextView get() = view?.findViewById<TextView>(R.id.tvDeepTime)!!
val Fragment.tvDeepTimePercent: TextView get() = view?.findViewById<TextView>(R.id.tvDeepTimePercent)!!
val Fragment.parentLight: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parentLight)!!
val Fragment.tvLightTime: TextView get() = view?.findViewById<TextView>(R.id.tvLightTime)!!
val Fragment.tvLightTimePercent: TextView get() = view?.findViewById<TextView>(R.id.tvLightTimePercent)!!
val Fragment.parentWake: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parentWake)!!
val Fragment.tvWakeupTime: TextView get() = view?.findViewById<TextView>(R.id.tvWakeupTime)!!
val Fragment.tvWakeUpTimePercent: TextView get() = view?.findViewById<TextView>(R.id.tvWakeUpTimePercent)!!
/**
 * Callbacks that fill tvAvgHr, tvLowHr or tvUpHr after an asynchronous load must first check that
 * view is not null, since these getters throw once the view is gone.
 */
val Fragment.tvAvgHr: TextView get() = view?.findViewById<TextView>(R.id.tvAvgHr)!!
val Fragment.tvLowHr: TextView get() = view?.findViewById<TextView>(R.id.tvLowHr)!!
val Fragment.tvUpHr: TextView get() = view?.findViewById<TextView>(R.id.tvUpHr)!!
