// Stands in for the kotlinx.android.synthetic properties of layout activity_sport_indoor_detail (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_sport_indoor_detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R

val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
