/*
 * Draws progress as an upper half-ring gauge with two caption lines: a label whose baseline sits
 * at the vertical middle and a bold value line below it. setNewProgress stores label and value at
 * once, then animates the arc through setObjectAnimatorProgress, which the ObjectAnimator reaches
 * by property name. onDraw draws nothing until onMeasure has seen a non-zero size.
 * setProgressColor only changes the colours used on the next draw.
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
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlin.math.abs
import kotlin.math.max

class HalfCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var rect:RectF
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var lineWidth = 10f
    /**
     * Gap added between the middle of the view and the value line's baseline.
     */
    private var dpOffset = 10f

    private var mValueSize = 40f
    private var mTextSize = 40f

    /**
     * Starts at 0, so the first animated update grows from an empty arc.
     */
    private var progress = 0

    private var bgArcColor = Color.LTGRAY
    private var fgArcColor = Color.GREEN

    /**
     * Label colour; the value line uses valueColor, and textPaint switches between the two on
     * every draw.
     */
    private var textColor = Color.GREEN
    private var valueColor = Color.GREEN
    private var text:String? = null
    private var value:String? = null


    private var animator: ObjectAnimator? = null

    private var isMeasure = false



    init {
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        dpOffset = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()

        mValueSize = resources.getDimensionPixelSize(R.dimen.dp18).toFloat()
        mTextSize = resources.getDimensionPixelSize(R.dimen.dp15).toFloat()
        bgArcColor = ContextCompat.getColor(context, R.color.white_half)
        fgArcColor = resources.getColor(R.color.green_sport)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth
        paint.style = Paint.Style.STROKE

        textColor = ContextCompat.getColor(context, R.color.white_80)
        valueColor = ContextCompat.getColor(context, R.color.white)

        textPaint.color = valueColor
        textPaint.textSize = mValueSize

        // Empty strings keep toString() from drawing "null" before setNewProgress supplies real
        // text.
        text = ""
        value = ""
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
        // Both arcs start at the left end (-180 degrees); the foreground sweeps progress*1.8
        // degrees clockwise, so 100 fills the half ring.
        paint.color = bgArcColor
        canvas.drawArc(rect, -180f, 180f, false, paint)
        paint.color = fgArcColor
        canvas.drawArc(rect, -180f, progress*180f / 100f, false, paint)

        // textPaint is shared, so size, colour and fake bold are all reset for each line; leaving
        // one out would carry the other line's style over.
        textPaint.textSize = mValueSize
        textPaint.color = valueColor
        textPaint.isFakeBoldText = true
        val textWidth = textPaint.measureText(value.toString())
        // The value baseline lies dpOffset plus the font height that TypeFaceUtils reports for the
        // value-sized paint below the middle, putting it under the label.
        canvas.drawText(value.toString(), (measuredWidth - textWidth)/2, dpOffset + measuredHeight.toFloat()/2 + TypeFaceUtils.getFontHeight(textPaint), textPaint)

        textPaint.textSize = mTextSize
        textPaint.color = textColor
        textPaint.isFakeBoldText = false
        val textWidth1 = textPaint.measureText(text.toString())
        canvas.drawText(text.toString(), (measuredWidth - textWidth1)/2, measuredHeight.toFloat()/2, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight != 0 && measuredWidth != 0){
            isMeasure = true
            // Radius of a 2*tempR square whose centre sits lineWidth/2 above the bottom padding;
            // height 60, no padding and lineWidth 12 give radius 48 and centre y 54.
            val tempR = (measuredHeight - paddingTop - paddingBottom - lineWidth)
            rect = RectF(
                (measuredWidth/2 - tempR),
                (paddingTop + lineWidth / 2),
                (measuredWidth/2 + tempR),
                (measuredHeight - paddingBottom + tempR - lineWidth / 2)
            )
        }
    }

    fun setNewProgress(theNewProgress:Int,text:String,value:String){
        this.text = text
        this.value = value
        val newProgress = Math.min(100, theNewProgress)
        // Same target: no animation is needed, but a running one is cancelled and a redraw posted
        // so the new label and value show.
        if (progress == newProgress){
            animator?.cancel()
            postInvalidate()
            return
        }
        animator?.cancel()
        // The name must match setObjectAnimatorProgress for reflection; duration is 10 ms per
        // point, at least 100 ms, so 0 to 80 takes 800 ms.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, newProgress).apply {
            duration = max(abs((newProgress - progress) * 10L), 100L)
        }
        animator?.start()
    }

    fun setObjectAnimatorProgress(theNewProgress:Int){
        val newProgress = Math.min(100, theNewProgress)
        if (progress == newProgress){
            return
        }
        progress = newProgress
        postInvalidate()
    }

    /**
     * A bgColor of -1 keeps the current background; nothing is invalidated here, so both colours
     * apply from the next draw.
     */
    fun setProgressColor(fgColor:Int,bgColor:Int = -1){
        this.fgArcColor = fgColor
        if (bgColor != -1){
            bgArcColor = bgColor
        }
    }

}
