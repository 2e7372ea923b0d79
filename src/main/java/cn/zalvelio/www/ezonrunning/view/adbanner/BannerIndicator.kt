/*
 * Draws a centered horizontal row of filled dots, one per banner page, with the dot at the current
 * position in the selected color. Callers set the dot count with setNumber and move the highlight
 * with setPosition. Colors, radius and spacing come from XML attributes, with defaults when they
 * are absent.
 */
package cn.zalvelio.www.ezonrunning.view.adbanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import cn.zalvelio.www.ezonrunning.common.R

class BannerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    private var number: Int = 0
    private val paint: Paint = Paint()
    private val selectColor: Int
    private val unSelectColor: Int
    private val radius: Float
    private val space: Float
    private var position: Int = 0

    init {
        // Defaults when an attribute is absent: red selected dot, black other dots, radius 10 px
        // and 10px spacing of 20 px.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator)
        selectColor = typedArray.getColor(R.styleable.BannerIndicator_selectColor, Color.RED)
        unSelectColor = typedArray.getColor(R.styleable.BannerIndicator_unselectedColor, Color.BLACK)
        radius = typedArray.getDimension(R.styleable.BannerIndicator_radius, 10f)
        space = typedArray.getDimension(R.styleable.BannerIndicator_space, 20f)
        typedArray.recycle()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Left edge of the centered row of dots
        val startX = width / 2 - (radius * 2 * number + space * (number - 1)) / 2
        canvas.save()

        // With 0 dots the range 0..-1 is empty and nothing is drawn. A position outside the range
        // leaves every dot unselected.
        for (i in 0..(number - 1)){
            val selectColor1: Int
            if (i == position) {
                selectColor1 = selectColor
            } else {
                selectColor1 = unSelectColor
            }
            paint.color = selectColor1
            // Each dot's centre is startX + i * (2 * radius + space) + radius. With the numbers
            // above the centres are 60, 100 and 140, and the last dot ends at 150.
            canvas.drawCircle(startX + radius * 2 * i + radius + i * space, (height / 2).toFloat(), radius, paint)
        }
        canvas.restore()
    }

    /**
     * Only stores the count. The dots change the next time the view redraws, for example after
     * setPosition.
     */
    fun setNumber(number: Int) {
        this.number = number
    }

    fun setPosition(position: Int) {
        this.position = position
        // postInvalidate can also be called from a thread other than the UI thread.
        postInvalidate()
    }
}
