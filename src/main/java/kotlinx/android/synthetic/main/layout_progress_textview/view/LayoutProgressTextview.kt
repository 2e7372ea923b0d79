// Stands in for the kotlinx.android.synthetic properties of layout layout_progress_textview (gone from Kotlin 2):
// each view the code names, looked up by id in a view holding it.
package kotlinx.android.synthetic.main.layout_progress_textview.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.ProgressImageView

val View.progress_imageview: ProgressImageView get() = findViewById<ProgressImageView>(R.id.progress_imageview)!!
val View.iv_icon_top: ImageView get() = findViewById<ImageView>(R.id.iv_icon_top)!!
val View.tv_text_top: TextView get() = findViewById<TextView>(R.id.tv_text_top)!!
val View.tv_text_bot: TextView get() = findViewById<TextView>(R.id.tv_text_bot)!!
