// Stands in for the kotlinx.android.synthetic properties of layout item_training_list (gone from Kotlin 2):
// each view the code names, looked up by id in a view holding it.
package kotlinx.android.synthetic.main.item_training_list.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R

val View.iv_training_bg: ImageView get() = findViewById<ImageView>(R.id.iv_training_bg)!!
val View.tv_training_name: TextView get() = findViewById<TextView>(R.id.tv_training_name)!!
val View.tv_training_num: TextView get() = findViewById<TextView>(R.id.tv_training_num)!!
val View.tv_training_des: TextView get() = findViewById<TextView>(R.id.tv_training_des)!!
val View.parent_lock_cover: View get() = findViewById<View>(R.id.parent_lock_cover)!!
val View.parent_lock_view: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_lock_view)!!
val View.iv_lock: ImageView get() = findViewById<ImageView>(R.id.iv_lock)!!
val View.tv_lock: TextView get() = findViewById<TextView>(R.id.tv_lock)!!
