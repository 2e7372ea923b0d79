package cn.zalvelio.www.ezonrunning.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/** Pages beside the current one shrink and fade with their distance from the centre. */
class ScaleAlphaPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = minOf(abs(position), 1f)
        val scale = max(MIN_SCALE, 1f - (1f - MIN_SCALE) * offset)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = max(MIN_ALPHA, 1f - (1f - MIN_ALPHA) * offset)
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
