// Stands in for the kotlinx.android.synthetic properties of layout activity_blood_pressure (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_blood_pressure

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.BloodPresureChartView

val Activity.iv_pre_month: ImageView get() = findViewById<ImageView>(R.id.iv_pre_month)!!
val Activity.tv_month: TextView get() = findViewById<TextView>(R.id.tv_month)!!
val Activity.iv_next_month: ImageView get() = findViewById<ImageView>(R.id.iv_next_month)!!
val Activity.tv_date: TextView get() = findViewById<TextView>(R.id.tv_date)!!
val Activity.tv_data_value: TextView get() = findViewById<TextView>(R.id.tv_data_value)!!
val Activity.btnClose: ImageView get() = findViewById<ImageView>(R.id.btnClose)!!
val Activity.viewSwitcher: ViewSwitcher get() = findViewById<ViewSwitcher>(R.id.viewSwitcher)!!
val Activity.monthView: BloodPresureChartView get() = findViewById<BloodPresureChartView>(R.id.monthView)!!
val Activity.dayValueView: BloodPresureChartView get() = findViewById<BloodPresureChartView>(R.id.dayValueView)!!
