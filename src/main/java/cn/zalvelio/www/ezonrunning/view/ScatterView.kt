/*
 * Draws a ring of 24 translucent pie wedges that slowly spin, driven by an ObjectAnimator.
 * startAnim animates the property named "ObjectAnimatorProgress" from 0 to 1, and the animator
 * reaches setObjectAnimatorProgress by reflection. That setter stores mProgress and schedules a
 * redraw, and onDraw turns mProgress into a rotation angle. pauseAnim and onDetachedFromWindow
 * cancel and drop the animator, and resumeAnim starts a new one only when none is held.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import cn.zalvelio.www.ezonrunning.common.R
import kotlin.math.max

/**
 * 散点图view
 */
class ScatterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF: RectF = RectF()
    private val offset: Int
    private var mProgress: Float = 0f
    private var animator: ObjectAnimator? = null

    init {
        paint.isAntiAlias = true
        paint.color = resources.getColor(R.color.scatter_bg_line)
        paint.alpha = 51 //0-255 透明度
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Half of dp100 in pixels; onDraw lifts the wedge centre up by this amount.
        offset = resources.getDimensionPixelSize(cn.zalvelio.www.ezonrunning.common.R.dimen.dp100) / 2
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // The rect is a square of side 4*max around the view's centre. For a 400x300 view, max
            // is 200, so x spans -200..600 and the wedges reach well past the view edges.
            val max = max(measuredWidth, measuredHeight) / 2f
            rectF.left = measuredWidth / 2f - 2 * max
            rectF.right = measuredWidth / 2f + 2 * max
            rectF.top = measuredHeight / 2f - 2 * max - offset
            rectF.bottom = measuredHeight / 2f + 2 * max - offset

            // For example, progress 0.25 turns the whole ring 90 degrees.
            val degrees = 360f * mProgress
            it.rotate(degrees, rectF.centerX(), rectF.centerY())
            // 24 steps of 15 degrees make exactly one full turn, and each wedge is 8 degrees wide,
            // leaving 7-degree gaps.
            for (i in 0 until 24) {
                val subDegrees = 15
                val rotatorDegrees = 8f
                it.drawArc(rectF, 0f, rotatorDegrees, true, paint)
                it.rotate(subDegrees.toFloat(), rectF.centerX(), rectF.centerY())
            }
        }
    }

    /**
     * 暂停动画
     */
    fun pauseAnim() {
        animator?.cancel()
        animator = null
    }

    /**
     * 恢复动画
     */
    fun resumeAnim() {
        // Keeps a running animator from being replaced by a second one.
        if (animator != null) return
        startAnim()
    }

    /**
     * 当前动画的精度，此方法在动画的执行过程中被执行
     */
    fun setObjectAnimatorProgress(progress: Float) {
        mProgress = progress
        postInvalidate()
    }

    /**
     * 开始动画
     */
    fun startAnim() {
        // The property name must match setObjectAnimatorProgress without "set", or the animator
        // cannot find the setter.
        animator = ObjectAnimator.ofFloat(
            this, "ObjectAnimatorProgress", 0f, 1F
        ).apply {
            // Each full turn takes 15000 ms.
            duration = 5000 * 3L
            interpolator = LinearInterpolator() // 这个精度影响mProgress，0f-1f
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }
}
