// Stands in for the kotlinx.android.synthetic properties of layout activity_data_detail (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_data_detail

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.DateSelectLinearLayout
import com.github.mikephil.charting.charts.LineChart

val Activity.ll_date_select: DateSelectLinearLayout get() = findViewById<DateSelectLinearLayout>(R.id.ll_date_select)!!
val Activity.tv_weight_time: TextView get() = findViewById<TextView>(R.id.tv_weight_time)!!
/**
 * LineChart is the MPAndroidChart class. The getter returns the chart inflated from the layout, so
 * data and settings applied to it persist across reads for as long as that layout stays the
 * content view.
 */
val Activity.line_chart: LineChart get() = findViewById<LineChart>(R.id.line_chart)!!
val Activity.tv_ave_label: TextView get() = findViewById<TextView>(R.id.tv_ave_label)!!
/**
 * tv_ave_label and tv_daily_ave are separate views, so changing the label's text leaves the
 * displayed value as it was.
 */
val Activity.tv_daily_ave: TextView get() = findViewById<TextView>(R.id.tv_daily_ave)!!
val Activity.tv_detail_score: TextView get() = findViewById<TextView>(R.id.tv_detail_score)!!
/**
 * The ll_bg_* properties are typed LinearLayout and sit beside tv_detail_* TextViews, many with a
 * matching *_level TextView. Each of these is a separate lookup, so updating one does not touch
 * its partners.
 */
val Activity.ll_bg_weight: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_weight)!!
val Activity.tv_detail_weight: TextView get() = findViewById<TextView>(R.id.tv_detail_weight)!!
val Activity.tv_detail_weight_level: TextView get() = findViewById<TextView>(R.id.tv_detail_weight_level)!!
val Activity.ll_bg_body_score: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_body_score)!!
val Activity.ll_bg_bmi: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_bmi)!!
val Activity.tv_detail_bmi: TextView get() = findViewById<TextView>(R.id.tv_detail_bmi)!!
val Activity.tv_detail_bmi_level: TextView get() = findViewById<TextView>(R.id.tv_detail_bmi_level)!!
/**
 * This group has a value TextView but no *_level property in this file, unlike the weight and BMI
 * groups.
 */
val Activity.ll_bg_age: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_age)!!
val Activity.tv_detail_bodyage: TextView get() = findViewById<TextView>(R.id.tv_detail_bodyage)!!
val Activity.ll_bg_fat_weight: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_fat_weight)!!
val Activity.tv_detail_fat_weight: TextView get() = findViewById<TextView>(R.id.tv_detail_fat_weight)!!
val Activity.tv_detail_fat_weight_level: TextView get() = findViewById<TextView>(R.id.tv_detail_fat_weight_level)!!
val Activity.ll_bg_fat_rate: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_fat_rate)!!
val Activity.tv_detail_fat: TextView get() = findViewById<TextView>(R.id.tv_detail_fat)!!
val Activity.tv_detail_fat_level: TextView get() = findViewById<TextView>(R.id.tv_detail_fat_level)!!
val Activity.ll_bg_water: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_water)!!
val Activity.tv_detail_water: TextView get() = findViewById<TextView>(R.id.tv_detail_water)!!
val Activity.tv_detail_water_level: TextView get() = findViewById<TextView>(R.id.tv_detail_water_level)!!
/**
 * tv_detail_water_content has no *_level property here, while the ll_bg_water group above it has
 * both a value view and a level view.
 */
val Activity.ll_bg_water_rate: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_water_rate)!!
val Activity.tv_detail_water_content: TextView get() = findViewById<TextView>(R.id.tv_detail_water_content)!!
val Activity.ll_bg_bone: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_bone)!!
val Activity.tv_detail_bone_content: TextView get() = findViewById<TextView>(R.id.tv_detail_bone_content)!!
val Activity.tv_detail_bone_content_level: TextView get() = findViewById<TextView>(R.id.tv_detail_bone_content_level)!!
val Activity.ll_bg_muscle: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_muscle)!!
val Activity.tv_detail_muscle: TextView get() = findViewById<TextView>(R.id.tv_detail_muscle)!!
val Activity.tv_detail_muscle_level: TextView get() = findViewById<TextView>(R.id.tv_detail_muscle_level)!!
val Activity.ll_bg_bone_muscle: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_bone_muscle)!!
val Activity.tv_detail_bonemuscle: TextView get() = findViewById<TextView>(R.id.tv_detail_bonemuscle)!!
val Activity.tv_detail_bonemuscle_level: TextView get() = findViewById<TextView>(R.id.tv_detail_bonemuscle_level)!!
/**
 * The ll_bg_protein group has only a value view. The ll_bg_protein_rate group beside it has both a
 * percent view and a level view.
 */
val Activity.ll_bg_protein: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_protein)!!
val Activity.tv_detail_protein: TextView get() = findViewById<TextView>(R.id.tv_detail_protein)!!
val Activity.ll_bg_protein_rate: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_protein_rate)!!
val Activity.tv_detail_protein_percent: TextView get() = findViewById<TextView>(R.id.tv_detail_protein_percent)!!
val Activity.tv_detail_protein_percent_level: TextView get() = findViewById<TextView>(R.id.tv_detail_protein_percent_level)!!
val Activity.ll_bg_haslet: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_haslet)!!
val Activity.tv_detail_haslet: TextView get() = findViewById<TextView>(R.id.tv_detail_haslet)!!
val Activity.tv_detail_haslet_level: TextView get() = findViewById<TextView>(R.id.tv_detail_haslet_level)!!
val Activity.ll_bg_base_rate: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg_base_rate)!!
val Activity.tv_detail_base_rate: TextView get() = findViewById<TextView>(R.id.tv_detail_base_rate)!!
/**
 * What a lookup finds depends on which layout the activity inflated. Calling any of these from an
 * activity whose content view is another layout makes findViewById return null, and the read fails
 * at the `!!`.
 */
val Activity.tv_detail_base_rate_level: TextView get() = findViewById<TextView>(R.id.tv_detail_base_rate_level)!!
