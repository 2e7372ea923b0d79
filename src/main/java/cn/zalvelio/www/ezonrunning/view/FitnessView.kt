/*
 * Draws a percentage as an upper half-ring gauge, with the number and a smaller % sign centred
 * below the arc's top. init reads sizes and colours from resources. onMeasure derives the circle's
 * bounds and sets isMeasure, and onDraw draws nothing until then. setNewProgress animates the
 * value through setObjectAnimatorProgress, which the ObjectAnimator reaches by property name, so
 * each frame sets progress and posts a redraw.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import kotlin.math.abs
import kotlin.math.max

class FitnessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var rect:RectF
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stroke width of both arcs, also subtracted in onMeasure so the stroke stays inside the view.
     */
    private var lineWidth = 10f
    private var dp10 = 10f

    private var mTextSize = 40f
    private var mUnitTextSize = 40f

    /**
     * Shown percentage, capped at 100 by both setters; animations start from it, so the first one
     * begins at 100.
     */
    private var progress = 100

    private var bgArcColor = Color.LTGRAY
    private var fgArcColor = Color.GREEN

    private var animator:ObjectAnimator? = null

    private var isMeasure = false

    init {
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        dp10 = resources.getDimensionPixelSize(R.dimen.dp10).toFloat()

        mTextSize = resources.getDimensionPixelSize(R.dimen.dp30).toFloat()
        mUnitTextSize = resources.getDimensionPixelSize(R.dimen.dp20).toFloat()
        bgArcColor = getColorFromAttr(R.attr.ezon_bg_system_gray)
        fgArcColor = resources.getColor(R.color.green_sport)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth
        paint.style = Paint.Style.STROKE

        textPaint.color = getColorFromAttr(R.attr.ezon_title_text_color)
        textPaint.textSize = mTextSize
    }

    override fun onDetachedFromWindow() {
        if (animator != null) {
            animator?.cancel()
            animator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        if (!isMeasure || canvas == null){
            return
        }
        // Both arcs start at -180 degrees (the left end) and sweep clockwise: the background
        // covers 180 and the foreground progress*1.8, so 50 ends at the top.
        paint.color = bgArcColor
        canvas.drawArc(rect, -180f, 180f, false, paint)
        paint.color = fgArcColor
        canvas.drawArc(rect, -180f, progress*180f / 100f, false, paint)

        // One Paint serves both texts, so the size is switched before each measure and draw;
        // number and % are centred together as one run of width textWidth + textWidth1.
        textPaint.textSize = mTextSize
        val textWidth = textPaint.measureText(progress.toString())

        textPaint.textSize = mUnitTextSize
        val textWidth1 = textPaint.measureText("%")

        textPaint.textSize = mTextSize
        canvas.drawText(progress.toString(), (measuredWidth - textWidth - textWidth1)/2, dp10 + (measuredHeight + mTextSize)/2, textPaint)

        textPaint.textSize = mUnitTextSize
        // % starts where the number ends; with sizes dp30 and dp20 and offset dp10, 1.5*dp10 + (h
        // + dp20)/2 equals dp10 + (h + dp30)/2, so both baselines line up.
        canvas.drawText("%", textWidth + (measuredWidth - textWidth - textWidth1)/2, 3*dp10/2 + (measuredHeight + mUnitTextSize)/2, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight != 0 && measuredWidth != 0){
            isMeasure = true
            // tempR is the radius of a 2*tempR square rect whose centre sits lineWidth/2 above the
            // bottom padding, so only the upper half is inside the view; height 100, no padding
            // and lineWidth 12 give radius 88, top 6, bottom 182 and centre y 94.
            val tempR = (measuredHeight - paddingTop - paddingBottom - lineWidth)
            rect = RectF(
                (measuredWidth/2 - tempR),
                (paddingTop + lineWidth / 2),
                (measuredWidth/2 + tempR),
                (measuredHeight - paddingBottom + tempR - lineWidth / 2)
            )
        }
    }

    fun setNewProgress(theNewProgress:Int){
        val newProgress = Math.min(100, theNewProgress)
        if (progress == newProgress){
            return
        }
        // A new target stops the old animation where it is, and the new one starts from the
        // progress reached so far.
        animator?.cancel()
        // ObjectAnimator calls set plus this name by reflection, so it must match
        // setObjectAnimatorProgress; duration is 10 ms per point with a 100 ms floor: 20 to 65
        // takes 450 ms, 60 to 58 takes 100 ms.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, newProgress).apply {
            duration = max(abs((newProgress - progress) * 10L), 100L)
        }
        animator?.start()
    }

    /**
     * Called on each animation frame; it skips the redraw when the value is unchanged, and
     * postInvalidate may also be called off the UI thread.
     */
    fun setObjectAnimatorProgress(theNewProgress:Int){
        val newProgress = Math.min(100, theNewProgress)
        if (progress == newProgress){
            return
        }
        progress = newProgress
        postInvalidate()
    }
}
