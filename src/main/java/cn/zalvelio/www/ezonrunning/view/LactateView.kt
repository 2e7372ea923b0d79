package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Draws the lactate threshold heart-rate range as a highlighted segment of a horizontal bar, with
 * its lower and upper bounds written above the segment's ends. The list holds the lower bound
 * first, then the upper one.
 */
class LactateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight = resources.getDimensionPixelSize(R.dimen.dp8).toFloat()
    private val margin = resources.getDimensionPixelSize(R.dimen.dp20).toFloat()
    private val normalColor = ContextCompat.getColor(context, R.color.white_half)
    private val rangeColor = ContextCompat.getColor(context, R.color.green_sport)
    private val values = mutableListOf<Float>()

    init {
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.dp14).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = rangeColor
    }

    fun setList(list: List<Float>) {
        values.clear()
        values.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.size < 2 || width <= 2 * margin) return
        val down = values[0]
        val up = values[1]
        // The bar reaches one range width beyond each bound, so the range sits in its middle third.
        val span = (up - down).coerceAtLeast(1f)
        val min = down - span
        val max = up + span
        val barWidth = width - 2 * margin
        val y = height * 2 / 3f
        val downX = margin + (down - min) / (max - min) * barWidth
        val upX = margin + (up - min) / (max - min) * barWidth

        barPaint.color = normalColor
        canvas.drawRect(margin, y - barHeight / 2, width - margin, y + barHeight / 2, barPaint)
        barPaint.color = rangeColor
        canvas.drawRect(downX, y - barHeight / 2, upX, y + barHeight / 2, barPaint)

        val textY = y - barHeight - textPaint.descent()
        canvas.drawText(down.toInt().toString(), downX, textY, textPaint)
        canvas.drawText(up.toInt().toString(), upX, textY, textPaint)
    }
}
