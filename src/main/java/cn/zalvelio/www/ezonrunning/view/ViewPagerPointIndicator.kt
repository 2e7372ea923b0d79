package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.common.R

/**
 * A row of points under a pager, one per page, with the current page's point filled in the
 * highlight colour. The row is centred in the view.
 */
class ViewPagerPointIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = resources.getDimensionPixelSize(R.dimen.dp3).toFloat()
    private val gap = resources.getDimensionPixelSize(R.dimen.dp10).toFloat()
    private val selectColor = ContextCompat.getColor(context, R.color.blue_solid)
    private val normalColor = ContextCompat.getColor(context, R.color.white_half)

    var mPointSum = 0
        set(value) {
            field = value
            invalidate()
        }

    var mPointIndex = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mPointSum <= 0) return
        val rowWidth = (mPointSum - 1) * gap
        val startX = width / 2f - rowWidth / 2f
        val y = height / 2f
        for (i in 0 until mPointSum) {
            paint.color = if (i == mPointIndex) selectColor else normalColor
            canvas.drawCircle(startX + i * gap, y, radius, paint)
        }
    }
}
