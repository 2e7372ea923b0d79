package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip

import android.view.ViewTreeObserver
import android.widget.ImageView

/** Sets the image's height from its laid-out width and the picture's own proportions. */
internal fun fitHeightToWidth(image: ImageView) {
    val drawable = image.drawable ?: return
    if (image.width <= 0 || drawable.intrinsicWidth <= 0) return
    image.layoutParams = image.layoutParams.apply {
        height = image.width * drawable.intrinsicHeight / drawable.intrinsicWidth
    }
}

/** After the first layout of the quota page, fits both of its images. */
internal class QuotaLayoutListener(private val left: ImageView, private val right: ImageView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        left.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fitHeightToWidth(left)
        fitHeightToWidth(right)
    }
}

/** After the first layout of the training plan page, fits its image. */
internal class TrainPlanLayoutListener(private val image: ImageView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        image.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fitHeightToWidth(image)
    }
}

/** After the first layout of the analysis page, fits its image. */
internal class AnalyzeLayoutListener(private val image: ImageView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        image.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fitHeightToWidth(image)
    }
}
