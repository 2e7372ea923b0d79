// Stands in for the kotlinx.android.synthetic properties of layout activity_ezonsys_data (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_ezonsys_data

import android.app.Activity
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R

val Activity.sr_refresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.sr_refresh)!!
val Activity.scrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.scrollView)!!
val Activity.parent_content: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_content)!!
