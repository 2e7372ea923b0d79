/*
 * Draws a distance bar: a label, a gradient line up to a target position, a second segment after
 * the target, and a filled triangle marking the current progress. Target geometry is computed on
 * the first draw after a non-zero measure and reused after that. New distances become a
 * percentage. An ObjectAnimator steps through that percentage via setObjectAnimatorProgress, and
 * each step redraws the view.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import kotlin.math.min

class TargetDistanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Three stroke widths are held back from the measured width to leave room for the round caps
     * and the gap after the target.
     */
    private var validDrawWidth: Float = 0.toFloat()
    private var isMeasure = false
    private var lineWidth = 10f
    private var triangleWidth = 10f
    private var linePadding = 10f
    private var mTextSize = 40f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val overTargetPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var targetEnd: Float = 0.toFloat()
    private var textStart: Float = 0.toFloat()
    private var targetText = ""
    private var targetProgress = 70
    private var targetDistance = 5000
    private var startColor = 0
    private var endColor = 0
    private var lineY: Float = 0.toFloat()
    /**
     * Never reset, so target values passed in after the first measured draw are not shown.
     */
    private var isCal: Boolean = false

    init {
        triangleWidth = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp14).toFloat()
        linePadding = resources.getDimensionPixelSize(R.dimen.dp11).toFloat()
        mTextSize = resources.getDimensionPixelSize(R.dimen.dp15).toFloat()
        startColor = resources.getColor(R.color.blue_solid)
        endColor = resources.getColor(R.color.green_sport)
        paint.color = resources.getColor(R.color.green_sport)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth
        paint.style = Paint.Style.STROKE
        overTargetPaint.strokeCap = Paint.Cap.ROUND
        overTargetPaint.strokeWidth = lineWidth
        overTargetPaint.style = Paint.Style.STROKE
        overTargetPaint.color = resources.getColor(R.color.yellow_distance)
        textPaint.color = resources.getColor(R.color.title_color)
        textPaint.textSize = mTextSize
        textPaint.style = Paint.Style.FILL
    }

    override fun isInEditMode(): Boolean {
        return true
    }


    override fun onDetachedFromWindow() {
        // Stops the animator from driving a view that is no longer attached.
        animator?.apply {
            cancel()
            animator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        if (isMeasure && canvas != null) {
            if (!isCal) {
                isCal = true
                // For example, a width of 1000 and a lineWidth of 40 give a validDrawWidth of 880.
                // A targetProgress of 70 then gives 616 + 20 = 636.
                targetEnd = (validDrawWidth * this.targetProgress / 100f) + lineWidth / 2
                val textWidth = textPaint.measureText(targetText)
                lineY = mTextSize + linePadding + lineWidth / 2
                paint.shader = LinearGradient(
                    0f,
                    lineY,
                    targetEnd + lineWidth / 2,
                    lineY,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
                // The label is centred one stroke width to the right of the target end.
                textStart = targetEnd + lineWidth - textWidth / 2
            }
            // Round caps reach half a stroke past each end of a segment. Because the second
            // segment starts lineWidth + linePadding after targetEnd, linePadding of bare gap
            // shows between the two segments.
            canvas.drawText(targetText, textStart, mTextSize, textPaint)
            //绘制线
            canvas.drawLine(lineWidth / 2, lineY, targetEnd, lineY, paint)
            // 目标之后的部分
            canvas.drawLine(
                targetEnd + lineWidth + linePadding,
                lineY,
                measuredWidth - lineWidth / 2,
                lineY,
                overTargetPaint
            )
            // Uses the same mapping as the target, so a progress of 72 with the numbers above puts
            // the marker at 633.6 + 20 = 653.6.
            val end = ((validDrawWidth * progress) / 100.0f) + lineWidth / 2
            // The apex points up, linePadding below the stroke's bottom edge. The base is one
            // triangleWidth lower and twice triangleWidth wide.
            val triangleY: Float = lineY + linePadding + lineWidth / 2
            path.reset()
            path.moveTo(end, triangleY)
            path.lineTo(end - triangleWidth, triangleY + triangleWidth)
            path.lineTo(end + triangleWidth, triangleY + triangleWidth)
            path.close() // 使这些点构成封闭的多边形
            canvas.drawPath(path, textPaint)
        }

    }


    private var progress = 0
    private var animator: ObjectAnimator? = null
    private val path = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight != 0 && measuredWidth != 0) {
            isMeasure = true
            validDrawWidth = measuredWidth - lineWidth * 3
        }
    }


    /**
     * 设置新的距离
     * @param distance
     */
    open fun setNewDistance(distance: Float) {
        var distance1 = distance;
        // Against a targetDistance of 5000, a distance of 2500 gives 36 and a distance of 5000
        // gives 72. The result is truncated, then capped at 100.
        var newProgress = ((distance1 * 100.0f) / targetDistance * 0.72f).toInt()
        val min = min(100, newProgress)
        if (progress == min) {
            return;
        }
        animator?.cancel()
        // The animator finds setObjectAnimatorProgress through this property name. It starts from
        // the value currently shown, so an interrupted run carries on from where it stopped.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, min)
        // The duration is 10 ms per step with a floor of 100 ms. Going from 0 to 72 takes 720 ms,
        // and a change of 5 takes 100 ms.
        animator?.duration = Math.max(Math.abs((min - progress) * 10L), 100)
        animator?.start()
    }

    open fun setObjectAnimatorProgress(progress: Int) {
        this.progress = progress
        // 重绘
        postInvalidate()
    }

    fun setTargetProgress(progress: Int, distance: Int, value: String) {
        // None of these values triggers a redraw.
        this.targetProgress = progress
        this.targetDistance = distance
        this.targetText = value;
    }

}
