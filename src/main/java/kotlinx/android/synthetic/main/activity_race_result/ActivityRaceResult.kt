// Stands in for the kotlinx.android.synthetic properties of layout activity_race_result (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_race_result

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.ChampionView
import cn.zalvelio.www.ezonrunning.view.ScatterView

/**
 * ChampionView and ScatterView come from the app's view package. The getter casts whatever sits
 * under the id to that class, so a view of another class there throws ClassCastException on read.
 */
val Activity.championView: ChampionView get() = findViewById<ChampionView>(R.id.championView)!!
val Activity.scatterView: ScatterView get() = findViewById<ScatterView>(R.id.scatterView)!!
val Activity.iv_race_medal: ImageView get() = findViewById<ImageView>(R.id.iv_race_medal)!!
val Activity.tv_race_name: TextView get() = findViewById<TextView>(R.id.tv_race_name)!!
val Activity.tv_race_medal_date: TextView get() = findViewById<TextView>(R.id.tv_race_medal_date)!!
val Activity.tv_race_medal_time: TextView get() = findViewById<TextView>(R.id.tv_race_medal_time)!!
/**
 * Each tv_race_* getter runs its own findViewById over the activity's content view on every read.
 * It ends in NullPointerException through `!!` when its id is absent.
 */
val Activity.tv_race_time: TextView get() = findViewById<TextView>(R.id.tv_race_time)!!
val Activity.tv_race_rank: TextView get() = findViewById<TextView>(R.id.tv_race_rank)!!
val Activity.tv_race_sum_person: TextView get() = findViewById<TextView>(R.id.tv_race_sum_person)!!
val Activity.tv_race_detail: TextView get() = findViewById<TextView>(R.id.tv_race_detail)!!
val Activity.tv_race_ranklist: TextView get() = findViewById<TextView>(R.id.tv_race_ranklist)!!
val Activity.tv_result_detail: TextView get() = findViewById<TextView>(R.id.tv_result_detail)!!
