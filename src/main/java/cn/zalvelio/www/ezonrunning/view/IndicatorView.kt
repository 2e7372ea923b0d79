/*
 * Draws a horizontal line with one point per entry, spaced evenly across the padded width and
 * labelled underneath, and marks one selected point with a circle in the select color. Callers
 * load entries with setDataPointSize and pick one with setSelectPosition. onMeasure fixes the
 * drawable size, and onDraw and the touch code share the slot width drawWidth / pointSize. The
 * highlight is drawn at currX rather than at its slot, so moveToX can animate it through
 * setObjectAnimatorNewX. Dragging selects data points as the finger crosses them, and lifting
 * snaps to the nearest point with data.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.dataset.IndicatorData

import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    /**
     * Shared by the base line and every point circle; its color is set again before each of those
     * draws.
     */
    private var grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var clicker: OnPointClickListener? = null

    /**
     * Point radius when slots are wide enough; drawRadius holds the radius onDraw actually uses.
     */
    private var defaultRadius = 0F
    private var drawRadius = 0F
    private var selectColor = 0
    private var normalColor = 0
    private var textColor = 0
    private var lineColor = 0
    private var textSize = 0F
    /**
     * X center of the highlight circle, in view coordinates that include the left padding.
     */
    private var currX = 0F
    private var scrollWidth = 0
    private var pointSize = 0
    /**
     * -1 means nothing is selected, and onDraw then draws no highlight.
     */
    private var selectPosition = -1

    private var drawHeight = 0
    private var drawWidth = 0

    private var animator: ValueAnimator? = null
    private var data: MutableList<IndicatorData> = mutableListOf()
    /**
     * True when at least one entry has data; it gates touch handling and setSelectPosition.
     */
    private var haveData = false

    init {
        context.apply {
            defaultRadius = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
            drawRadius = defaultRadius
            scrollWidth = DeviceUtils.getScreenWidth(this)
            textSize = resources.getDimensionPixelSize(R.dimen.dp14).toFloat()
            grayPaint.apply {
                strokeWidth = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
                color = this@IndicatorView.getColorFromAttr(R.attr.ezon_title_text_color)
            }
        }
        context.apply {
            selectColor = resources.getColor(R.color.blue_solid)
            normalColor = this@IndicatorView.getColorFromAttr(R.attr.ezon_title_text_color)
            textColor = this@IndicatorView.getColorFromAttr(R.attr.ezon_text_gray)
            lineColor = this@IndicatorView.getColorFromAttr(R.attr.ezon_bg_system_gray)
        }
        textPaint.color = getColorFromAttr(R.attr.ezon_title_text_color)
        pointSize = 1
        selectPosition = -1
    }

    override fun onDraw(canvas: Canvas?) {
        if (drawWidth == 0) return
        canvas?.apply {
            // The line sits one default radius above the vertical center of the padded area, which
            // leaves room for the labels under it.
            val drawY = drawHeight / 2 + paddingTop - defaultRadius
            val drawStartX = paddingLeft.toFloat()
            grayPaint.color = lineColor
            drawLine(drawStartX, drawY, drawStartX + drawWidth, drawY, grayPaint)
            if (pointSize > 0) {
                // Each point is centered in its slot: with drawWidth 700 and 7 points, step is 100
                // and point 2 sits at paddingLeft + 250.
                var step = (drawWidth.toFloat() / pointSize)
                // Slots narrower than four default radii shrink the circle to a third of the slot
                // and the text to three fifths; a 24 px step with a 10 px default radius draws 8
                // px circles.
                if (step < defaultRadius * 4) {
                    textPaint.textSize = textSize * 3 / 5
                    drawRadius = step / 3
                } else {
                    textPaint.textSize = textSize
                    drawRadius = defaultRadius
                }
                grayPaint.color = normalColor
                textPaint.color = normalColor
                for (i in data.indices) {
                    // Entries without data are drawn at half radius in the line color, with the
                    // gray text color.
                    grayPaint.color = if (data[i].haveData) normalColor else lineColor
                    drawCircle(drawStartX + step * i + step / 2, drawY, if (data[i].haveData) drawRadius else drawRadius / 2, grayPaint)
                    textPaint.color = if (data[i].haveData) normalColor else textColor
                    // The label is centered on its point and sits one font height plus one
                    // diameter below the line.
                    drawText(data[i].text, drawStartX + step * i + step / 2 - textPaint.measureText(data[i].text) / 2, drawY + TypeFaceUtils.getFontHeight(textPaint) + 2 * drawRadius, textPaint)
                }
                // Drawn last so it covers the point beneath. It uses currX so it follows a running
                // animation, and its radius follows the selected entry's haveData flag.
                if (selectPosition != -1 && selectPosition < data.size) {
                    grayPaint.color = selectColor
                    textPaint.color = selectColor
                    drawCircle(currX, drawY, if (data[selectPosition].haveData) drawRadius else drawRadius / 2, grayPaint)
                }
            }
        }
    }

    // 移动到指定位置
    private fun moveToX(newX: Float, isDown: Boolean = false) {
        // Cancelling first makes each new animation start from wherever the highlight is at that
        // moment.
        animator?.cancel()
        // The property name maps by reflection to setObjectAnimatorNewX, which writes currX and
        // redraws.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorNewX", currX, newX)
        animator?.apply {
            interpolator = DecelerateInterpolator()
            // Touch-down moves the highlight in 100 ms; a snap after release takes 200 ms.
            duration = (if (isDown) 100 else 200).toLong()
            start()
        }
    }

    /**
     * Puts the highlight on the selected slot's center at once, with no animation; with
     * selectPosition -1 it lands half a step left of the padding, and onDraw skips it.
     */
    private fun updateCurrX() {
        var step: Float
        if (pointSize > 0) {
            step = (drawWidth.toFloat() / pointSize)
            currX = paddingLeft + selectPosition * step + step / 2
            postInvalidate()
        }
    }

    @Suppress("UNUSED")
    fun setObjectAnimatorNewX(newX: Float) {
        currX = newX
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The drawable area excludes padding, and the highlight is moved because the slot width
        // depends on it.
        drawWidth = measuredWidth - paddingLeft - paddingRight
        drawHeight = measuredHeight - paddingTop - paddingBottom
        updateCurrX()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no data point nothing is selectable, so returning false lets the touch go
        // elsewhere.
        if (!haveData) return false
        // Keeps parent containers from taking over a gesture this view has accepted.
        parent?.requestDisallowInterceptTouchEvent(true)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> eventUp(event)
            MotionEvent.ACTION_DOWN -> moveToX(event.x, true)
            MotionEvent.ACTION_MOVE -> {
                // Moves are ignored while an animation runs, so the finger does not fight the
                // touch-down slide.
                if (animator?.isRunning == true) return true
                setObjectAnimatorNewX(event.x)
                val step = (drawWidth.toFloat() / pointSize)
                // Slot under the finger; toInt truncates toward zero, so a finger up to one step
                // left of the content still gives 0.
                val click = ((event.x - paddingLeft) / step).toInt()
                // The listener fires only when the finger enters a different slot whose entry has
                // data.
                if (click in 0 until data.size && data[click].haveData && click != selectPosition) {
                    clicker?.onClick(click)
                    selectPosition = click
                }
            }
        }
        return true
    }

    // 手指抬起或取消时 选中离抬起位置最近的有数据的点 并且移动过去
    private fun eventUp(event: MotionEvent) {
        val step = (drawWidth.toFloat() / pointSize)
        // Clamped to 0..data.size inclusive: a finger past the last slot gives data.size, where
        // the right scan finds nothing.
        val scrollTo = ((event.x - paddingLeft) / step).toInt().coerceIn(0, data.size)
        // True when the finger is in the left half of its slot; only used to break ties.
        val scrollLeft = (event.x - paddingLeft) % step < step / 2

        // Nearest data index at or right of the finger's slot, or -1.
        val scrollRight = run {
            for (i in scrollTo until data.size) {
                if (data[i].haveData) return@run i
            }
            -1
        }
        // Nearest data index strictly left of the finger's slot, or -1.
        val scrollLess = run {
            for (i in scrollTo - 1 downTo 0) {
                if (data[i].haveData) return@run i
            }
            -1
        }
        val position: Int
        // If one side has none, maxOf takes the other. Otherwise the smaller index distance wins:
        // with data at 1 and 4 and the finger in slot 3, distance 1 beats 2, giving 4. With data
        // at 1 and 5 both distances are 2, and the left half of the slot picks 1.
        if (scrollRight == -1 || scrollLess == -1) {
            position = maxOf(scrollLess, scrollRight)
        } else if (scrollRight - scrollTo < scrollTo - scrollLess) {
            position = scrollRight
        } else if (scrollRight - scrollTo == scrollTo - scrollLess) {
            position = if (scrollLeft) scrollLess else scrollRight
        } else {
            position = scrollLess
        }
        // The listener is called on each release that finds a point, even one that is already
        // selected.
        if (position != -1) clicker?.onClick(position)
        selectPosition = position
        moveToX(paddingLeft + selectPosition * step + step / 2)
    }

    fun setDataPointSize(newData: List<IndicatorData>) {
        data.clear()
        data.addAll(newData)
        pointSize = data.size
        haveData = data.any { it.haveData }
    }

    fun setSelectPosition(value: Int) {
        // Without any data point the selection is forced to -1.
        selectPosition = if (haveData) value else -1
        updateCurrX()
    }

    fun setOnPointClickListener(clickListener: OnPointClickListener) {
        clicker = clickListener
    }

    interface OnPointClickListener {
        fun onClick(position: Int)
    }
}
