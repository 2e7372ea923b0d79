/*
 * Draws a full pie split at progress percent. The first sector runs clockwise from twelve o'clock
 * in startColor and the rest is in endColor, with white lines on both boundaries. Each part gets a
 * label with a percentage: progress for one, 100 - progress for the other. setNewProgress animates
 * progress through an ObjectAnimator that calls setObjectAnimatorProgress, which redraws.
 * onMeasure must size the circle first, because onDraw draws nothing until it has.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.zalvelio.www.ezonrunning.common.R

import com.cyrorio.lib.base.app.LibAppHelper

class KcalConsumeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attributeSet, defStyleAttr) {
    /**
     * Defaults only; init replaces both with dimension resources.
     */
    private var linePadding: Float = 10F
    private var mTextSize: Float = 40F

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var paddingPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress: Int = 0
    private var startColor = 0
    private var endColor = 0

    private var isMeasure = false
    private var animator: ObjectAnimator? = null

    var rect: RectF

    init {
        linePadding = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
        mTextSize = resources.getDimensionPixelSize(R.dimen.dp20).toFloat()

        startColor = resources.getColor(R.color.green_sport)
        endColor = resources.getColor(R.color.blue_solid)

        paint.apply {
            color = startColor
            style = Paint.Style.FILL
        }

        paddingPaint.apply {
            color = Color.WHITE
            // The stroke width equals linePadding, the same margin kept between the circle and the
            // view edge.
            strokeWidth = linePadding
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        textPaint.apply {
            color = resources.getColor(R.color.white)
            textSize = mTextSize
            style = Paint.Style.FILL
        }
        rect = RectF()
    }

    /**
     * Tangent of an angle given in whole degrees.
     */
    fun calTan(angle: Int): Float {
        return Math.tan(Math.toRadians(angle.toDouble())).toFloat()
    }

    @SuppressLint("SetTextI18n")
    override fun onDraw(canvas: Canvas) {
        if (!isMeasure) return
        canvas.save()
        // Progress in percent mapped to degrees: 25 gives 90.
        val angle = progress * 360F / 100
        paint.color = startColor
        // Starting at -90 puts the sector at twelve o'clock; useCenter true fills a wedge rather
        // than drawing an arc.
        canvas.drawArc(rect, -90F, angle, true, paint)
        paint.color = endColor
        canvas.drawArc(rect, -90F + angle, 360 - angle, true, paint)
        // 画线
        canvas.drawLine(measuredWidth / 2F, 0F, measuredWidth / 2F, measuredHeight / 2F, paddingPaint)
        canvas.rotate(angle, measuredWidth / 2F, measuredHeight / 2F)
        canvas.drawLine(measuredWidth / 2F, 0F, measuredWidth / 2F, measuredHeight / 2F, paddingPaint)
        canvas.restore()

        //画文字
        val tan = calTan(angle.toInt() / 2)
        val interval = rect.height() / 2 / (1 + tan * tan)
        // Under half a turn, the remaining label sits left of center at mid-height and the
        // progress label is placed on the right.
        if (angle < 180) {
            val fromReducible = rect.centerX() - mTextSize - textPaint.measureText(LibAppHelper.getString(R.string.com_gen_text460))
            canvas.drawText(LibAppHelper.getString(R.string.com_gen_text460), fromReducible, rect.centerY(), textPaint)
            canvas.drawText("${(100 - progress)}%", fromReducible, rect.centerY() + linePadding + mTextSize, textPaint)
            val fromEaten = rect.centerX() + mTextSize
            // Up to 90 degrees the label sits a quarter of the height above center. Beyond that,
            // translating down by half the view height puts it at measuredHeight / 2 - interval.
            var center = -interval
            if (angle <= 90) {
                center = rect.centerY() - rect.height() / 4
            } else {
                canvas.translate(0F, measuredHeight / 2F)
            }
            canvas.drawText(LibAppHelper.getString(R.string.com_gen_text459), fromEaten, center, textPaint)
            canvas.drawText("${progress}%", fromEaten, center + linePadding + mTextSize, textPaint)
        } else {
            val fromEaten = rect.centerX() + mTextSize
            canvas.drawText(LibAppHelper.getString(R.string.com_gen_text459), fromEaten, rect.centerY(), textPaint)
            canvas.drawText("${progress}%", fromEaten, rect.centerY() + linePadding + mTextSize, textPaint)

            val fromReducible = rect.centerX() - mTextSize - textPaint.measureText(LibAppHelper.getString(R.string.com_gen_text460))
            var center = -interval
            if (angle >= 270) {
                center = rect.centerY() - rect.height() / 4
            } else {
                canvas.translate(0F, measuredHeight / 2F)
            }
            canvas.drawText(LibAppHelper.getString(R.string.com_gen_text460), fromReducible, center, textPaint)
            canvas.drawText("${(100 - progress)}%", fromReducible, center + linePadding + mTextSize, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero size leaves isMeasure false, so onDraw draws nothing.
        if (measuredHeight == 0 || measuredWidth == 0) return
        isMeasure = true
        // The radius is half the shorter side minus linePadding: a 400 by 300 view with padding 10
        // gives 140, centered in the view.
        val radius = Math.min(measuredHeight, measuredWidth) / 2 - linePadding
        rect = RectF(measuredWidth / 2F - radius, measuredHeight / 2F - radius, measuredWidth / 2F + radius, measuredHeight / 2F + radius)
    }

    override fun isInEditMode(): Boolean {
        return true
    }

    fun setNewProgress(theNewProgress: Int) {
        // Capped at 100 but with no lower bound; an unchanged value starts no animation.
        val newProgress = Math.min(100, theNewProgress)
        if (progress == newProgress) return
        animator?.cancel()
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, newProgress)
        animator?.apply {
            // 10 ms per point of increase, with a floor of 100 ms: 20 to 80 runs 600 ms. Any
            // decrease makes the product negative, so it runs 100 ms.
            duration = Math.max((newProgress - progress) * 10L, 100L)
            start()
        }
    }

    /**
     * Found by reflection from the property name "ObjectAnimatorProgress".
     */
    fun setObjectAnimatorProgress(progress: Int) {
        this.progress = progress
        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        // Stops the animation so it no longer drives the setter after the view leaves the window.
        animator?.apply {
            cancel()
            animator = null
        }
        super.onDetachedFromWindow()
    }
}
