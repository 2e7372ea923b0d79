/*
 * Draws either a blood-pressure chart of gradient bars from systolic to diastolic value, or, when
 * isBPChart is false, an oxygen chart of dots or a polyline, with one slot per BPInfo entry, and
 * reports taps and drags on a slot. setData replaces the list and posts to a main-looper handler.
 * The handler waits for the first layout if the view is unmeasured, then starts calLoc, which
 * computes label positions, rects, gradients and the path on an IO coroutine and calls
 * postInvalidate when done. onDraw and the computation share those lists under one lock, and the
 * drawable flag keeps onDraw on the no-data text until a computation has finished.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.TypeFaceUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BloodPresureChartView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(
    context, attributeSet, defStyle) {

    /**
     * Margins in pixels, added to the view padding, that bound the plot area; the left one holds
     * the y-axis labels and the bottom one the slot texts.
     */
    private var leftOffset = resources.getDimensionPixelSize(R.dimen.dp40)
    private var rightOffset = resources.getDimensionPixelSize(R.dimen.dp10)
    private var topOffset = resources.getDimensionPixelSize(R.dimen.dp10)
    private var bottomOffset = resources.getDimensionPixelSize(R.dimen.dp25)
    private var textOffset = resources.getDimensionPixelSize(R.dimen.dp2)

    private val noData = resources.getString(R.string.text_no_data)
    /**
     * calLoc sets this bar width to three quarters of widthOffset: with 10 entries over a 300 px
     * plot, each slot is 30 px and each bar 22.5 px. It also sets the radius of the end caps and
     * dots.
     */
    private var chartViewWidth: Float = 15f// 表格宽度（计算后是单位间距的3/4）
    /**
     * Slot width per entry; it stays 15 until the first computation and is the divisor that maps a
     * touch x to an index.
     */
    private var widthOffset = chartViewWidth // 表格之间的宽度
    private val touchPaint: Paint


    private val pointPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint

    private val textBoldPaint: Paint
    /**
     * The tap callback gets only the index, while the move callback gets the index and its BPInfo;
     * both are called only with indices inside chartRectList.
     */
    var mTouchCallback: OnSingleChartTouchCallback? = null
    var mMoveCallback: OnSingleChartMoveCallback? = null



    private var dbpColor = ContextCompat.getColor(context,R.color.color_dbp)
    private var sbpColor = ContextCompat.getColor(context,R.color.color_sbp)
    private var oxygenColor = ContextCompat.getColor(context,R.color.color_oxygen)

    /**
     * The half alpha still applies after calLoc's gradient is set as the shader, so bars draw
     * translucent.
     */
    private val bpPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dbpColor
        alpha = 128
    }
    /**
     * onDraw switches its style between filled dots and a stroked path.
     */
    private val oxygenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = oxygenColor
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = resources.getDimensionPixelSize(R.dimen.dp2).toFloat()
    }
    private val linePaint: Paint// 底部线条

    private val textHeight: Int// 文字高度


    /**
     * Index i of data, chartRectList and shaderList all refer to the same slot.
     */
    private val data = arrayListOf<BPInfo>()
    // 对应数据点的位置
    private val chartRectList = arrayListOf<RectInfo>()
    /**
     * Holds a gradient only for entries whose values are both nonzero, so missing entries have no
     * key.
     */
    private val shaderList = SparseArray<LinearGradient>()
    /**
     * Holds only label baselines; onDraw derives each label's number from its index.
     */
    private val yAxisPointList = arrayListOf<PointF>()
    // 坐标点 路径
    private val pathPointList = arrayListOf<PointF>()

    /**
     * Selected slot, or -1 for none; only ACTION_MOVE sets it and setData resets it.
     */
    private var touchIdx = -1

    /**
     * Cleared once a move strays more than 40 px from the down point, so the following ACTION_UP
     * is not taken as a tap.
     */
    private var canClick: Boolean = true
    private var downEvent:MotionEvent? = null

    private var job: Job? = null

    private val path = Path()

    /**
     * False while there is no data or a computation is running; onDraw then draws only the no-data
     * text.
     */
    private var drawable = AtomicBoolean(false)

    /**
     * Selects the 30 to 230 blood-pressure range or the 80 to 100 oxygen range; changing it does
     * not recompute anything, so set it before setData.
     */
    var isBPChart: Boolean = true

    init {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColorFromAttr(R.attr.ezon_bg_system_gray)
        }
        touchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
            color = getColorFromAttr(R.attr.ezon_title_text_color)
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
            color = getColorFromAttr(R.attr.ezon_text_gray)
        }
        textBoldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = resources.getDimensionPixelSize(R.dimen.dp16).toFloat()
            color = getColorFromAttr(R.attr.ezon_title_text_color)
        }
        // Font height of the regular text, used to center labels vertically and to offset the
        // selected values.
        textHeight = TypeFaceUtils.getFontHeight(textPaint)


    }

    /**
     * 数据变更后在IO线程重新计算位置大小
     */
    private fun calLoc() {
        // Cancelling stops a job that has not started yet; the block has no suspension points, so
        // a job already running finishes, and the shared lock keeps two jobs from filling the
        // lists at once.
        job?.cancel()
        // With no data nothing is recomputed: the no-data text is shown (setData already dropped the
        // old bars).
        if (data.isEmpty()) {
            drawable.set(false)
            invalidate()
            return
        }
        // measuredWidth, measuredHeight and the paddings are read on the IO thread, so the size at
        // that moment is used.
        job = GlobalScope.launch(Dispatchers.IO) {
            drawable.set(false)
            val yAxisMaxValue: Int
            val yAxisMinValue: Int
            if (isBPChart){
                yAxisMaxValue = 230
                yAxisMinValue = 30
            }else{
                yAxisMaxValue = 100
                yAxisMinValue = 80
            }
            val realWidth = measuredWidth - leftOffset - rightOffset - paddingLeft - paddingRight
            val realHeight = measuredHeight - topOffset - bottomOffset - paddingTop - paddingBottom
            // Example: realHeight 400 in blood-pressure mode gives 400 / (230 - 30) = 2 px per
            // unit.
            val oneScale = realHeight.toFloat() / (yAxisMaxValue - yAxisMinValue) // 每一个单位数值的间距比例
            widthOffset = realWidth.toFloat() / max(data.size, 1) // 一个刻度的间距(矩形)

            // 数据成员同步互斥
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                // y轴刻度
                yAxisPointList.clear()

                // Labels 50, 100, 150 and 200 for i = 1..4: with 2 px per unit, 50 lies (50 - 30)
                // * 2 = 40 px above the axis, shifted down half a text height. x centers the width
                // of "200" in the left margin, so all labels share one x.
                if (isBPChart) {
                    for (i in 1..4) {
                        val px = (paddingLeft + ((leftOffset - textPaint.measureText("200")) / 2))
                        val py = topOffset + paddingTop + realHeight - ((i * 50) - yAxisMinValue) * oneScale + (textHeight / 2) // 所有文字都居中，所以直接x 加偏移文字宽度即可
                        yAxisPointList.add(PointF(px, py.toFloat()))
                    }
                }else{
                    // Labels 80 to 100 in steps of 4 for i = 0..5; i = 0 lies on the bottom axis
                    // because 80 is the range minimum.
                    for (i in 0..5) {
                        val px = paddingLeft + ((leftOffset - textPaint.measureText("100")) / 2)
                        val py = topOffset + paddingTop + realHeight -  i * 4 * oneScale + (textHeight / 2) // 所有文字都居中，所以直接x 加偏移文字宽度即可
                        yAxisPointList.add(PointF(px, py))
                    }
                }


                chartViewWidth = widthOffset * 3 / 4
                chartRectList.clear()
                shaderList.clear()
                // 坐标点
                path.reset()
                pathPointList.clear()

                if (isBPChart) {
                    // Slot center: with 30 px slots, index 0 lies 15 px right of the axis at
                    // leftOffset plus paddingLeft, and index 1 lies 45 px right of it.
                    data.forEachIndexed { index, it ->
                        val curX = index * widthOffset + widthOffset / 2 + leftOffset + paddingLeft

                        // A missing value gives a zero-height rect at y 0, which keeps indices
                        // aligned; onDraw paints no bar for it but still draws its text and lets
                        // it be selected.
                        if (it.dbpValue == 0 || it.sbpValue == 0) {
                            val rect = RectF(curX - chartViewWidth / 2, 0f, curX + chartViewWidth / 2, 0f)
                            chartRectList.add(RectInfo(rect))
                        } else {
                            // Top is systolic and bottom diastolic, both measured up from the
                            // axis: with 2 px per unit, sbp 120 and dbp 80 give a bar from 180 px
                            // to 100 px above it.
                            val rect = RectF(curX - chartViewWidth / 2, measuredHeight - bottomOffset - paddingBottom - (it.sbpValue - yAxisMinValue) * oneScale,
                                curX + chartViewWidth / 2, measuredHeight - bottomOffset - paddingBottom - (it.dbpValue - yAxisMinValue) * oneScale)
                            chartRectList.add(RectInfo(rect))
                            // Vertical gradient from the systolic color at the top to the
                            // diastolic color at the bottom, clamped beyond the rect.
                            shaderList.put(index, LinearGradient(rect.centerX(), rect.top, rect.centerX(),
                                rect.bottom, sbpColor, dbpColor, Shader.TileMode.CLAMP
                            ))
                        }
                    }
                }else{
                    // Only dbpValue is charted in this mode; with fewer than two nonzero values,
                    // the points are kept as dots instead of a path.
                    val dbpList = data.filter { it.dbpValue > 0 }
                    var notToPath = dbpList.size < 2

                    // The first valid point starts the path and later ones join it, so the line
                    // bridges over zero entries.
                    var isInit = false
                    data.forEachIndexed { index, it ->
                        val curX = index * widthOffset + widthOffset / 2 + leftOffset + paddingLeft
                        if (it.dbpValue == 0) {
                            val rect = RectF(curX - chartViewWidth / 2, 0f, curX + chartViewWidth / 2, 0f)
                            chartRectList.add(RectInfo(rect))
                        } else {
                            // The rect runs from the value down to the axis but is never painted
                            // in this mode; its top gives the dot or path point. With a 400 px
                            // plot, 400 / 20 = 20 px per unit, so 95 lies (95 - 80) * 20 = 300 px
                            // above the axis.
                            val rect = RectF(curX - chartViewWidth / 2, measuredHeight - bottomOffset - paddingBottom - (it.dbpValue - yAxisMinValue) * oneScale,
                                curX + chartViewWidth / 2, (measuredHeight - bottomOffset - paddingBottom).toFloat())
                            if (notToPath){
                                // 坐标(数量不足两个)
                                pathPointList.add(PointF(rect.centerX(), rect.top))
                            }else{
                                if (!isInit) {
                                    path.moveTo(rect.centerX(), rect.top)
                                    isInit = true
                                } else {
                                    path.lineTo(rect.centerX(), rect.top)
                                }
                            }
                            chartRectList.add(RectInfo(rect))
                        }
                    }
                }

            }

            // Set only after every list is filled, so onDraw never shows a half-built chart.
            drawable.set(true)
            // 非主线程刷新
            postInvalidate()
        }
    }

    /**
     * onDraw passes chartRectList indices here, which match data indices.
     */
    private fun getDrawText(index: Int): String {
        return data[index].text
    }

    /**
     * Before the first layout, measuredWidth is 0 and every size would be wrong, so the
     * computation waits for one global layout; the listener removes itself first so it runs only
     * once.
     */
    private fun regCalLoc() {
        if (measuredWidth != 0) {
            calLoc()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    calLoc()
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until drawable is true, only the no-data text is drawn, centered horizontally at half
        // the height.
        if (drawable.get()) {
            // 底部横线
            canvas.drawLine(leftOffset + paddingLeft.toFloat(), measuredHeight - bottomOffset - paddingBottom.toFloat(),
                measuredWidth - rightOffset - paddingRight.toFloat(), measuredHeight - bottomOffset - paddingBottom.toFloat(), linePaint)
            // 左侧竖线
            canvas.drawLine(leftOffset + paddingLeft.toFloat(), topOffset + paddingTop.toFloat(), leftOffset + paddingLeft.toFloat(),
                measuredHeight - bottomOffset - paddingBottom.toFloat(), linePaint)
            // The lock object is an enum constant, the same one calLoc and setData lock on, so all
            // instances of this view share it.
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                if (isBPChart){  // 左侧刻度
                    yAxisPointList.forEachIndexed { index, point ->
                        canvas.drawText(((index + 1) * 50).toString(),point.x,point.y,textPaint)
                    }
                }else{
                    // index * 4 + 80 matches the i * 4 steps that calLoc used for the positions.
                    yAxisPointList.forEachIndexed { index, point ->
                        canvas.drawText((index * 4 + 80).toString(),point.x,point.y,textPaint)
                    }
                    // 不足两个点则使用点，否则使用线
                    if (pathPointList.isNotEmpty()){
                        // pathPointList is non-empty only when there were fewer than two values;
                        // otherwise the path is stroked, and with no value at all it is empty.
                        oxygenPaint.style = Paint.Style.FILL_AND_STROKE
                        pathPointList.forEach {
                            canvas.drawCircle(it.x,it.y, chartViewWidth / 4,oxygenPaint)
                        }
                    }else{
                        oxygenPaint.style = Paint.Style.STROKE
                        canvas.drawPath(path, oxygenPaint)
                    }
                }
                // 条形图
                chartRectList.forEachIndexed { index, rectInfo ->
                    if (isBPChart && rectInfo.rect.height() > 0) {
                        bpPaint.shader = shaderList.get(index)
                        canvas.drawRect(rectInfo.rect, bpPaint)
                        // 头尾圆点
                        pointPaint.color = sbpColor
                        // The cap radius equals the bar's half-width, so the bar ends look
                        // rounded, systolic color on top and diastolic at the bottom.
                        canvas.drawCircle(rectInfo.rect.centerX(), rectInfo.rect.top, chartViewWidth / 2, pointPaint)
                        pointPaint.color = dbpColor
                        canvas.drawCircle(rectInfo.rect.centerX(), rectInfo.rect.bottom, chartViewWidth / 2, pointPaint)
                    }
                    // 底部文字
                    val curText = getDrawText(index)
                    // Text hidden by hideText still shows for the selected slot.
                    if (!TextUtils.isEmpty(curText) && (!data[index].hideText || touchIdx == index)) {
                        // 设置基准线距离底部刚好一半居中
                        val by = (measuredHeight - paddingBottom - ((bottomOffset - textHeight) / 2)).toFloat()
                        val px: Float
                        val textPaint: Paint
                        // The selected slot uses the larger bold paint, recentered with that
                        // paint's own width.
                        if (touchIdx == index) {
                            // 左边间距加粗字体一半
                            px = rectInfo.rect.centerX() - textBoldPaint.measureText(curText) / 2
                            textPaint = textBoldPaint
                        } else {
                            // 左边间距加正常字体一半
                            px = rectInfo.rect.centerX() - this.textPaint.measureText(curText) / 2
                            textPaint = this.textPaint
                        }
                        canvas.drawText(curText, px, by, textPaint)
                    }
                }
                // 点击对应的竖线和数据
                val rectInfo = chartRectList.filterIndexed { index, rectInfo ->
                    index == touchIdx // 只会有一个元素
                }
                // Holds at most the selected rect; with touchIdx -1 it is empty and nothing is
                // drawn.
                rectInfo.forEach {
                    if (isBPChart) {
                        // 竖线
                        canvas.drawLine(it.rect.centerX(), topOffset + paddingTop.toFloat(), it.rect.centerX(),
                            measuredHeight - bottomOffset - paddingBottom.toFloat(), touchPaint)
                        // 基准点
                        canvas.drawCircle(it.rect.centerX(), measuredHeight - bottomOffset - paddingBottom.toFloat(), chartViewWidth / 4, touchPaint)
                        // Values are printed only for slots with a bar: systolic above the top cap
                        // and diastolic below the bottom cap, each offset by the cap radius.
                        // textHeight moves the lower baseline down so that text clears the cap.
                        if (it.rect.height() > 0) {
                            var str = data[touchIdx].sbpValue.toString()
                            val px = it.rect.centerX() + textOffset
                            val py = it.rect.top - chartViewWidth / 2 - textOffset
                            canvas.drawText(str, px, py, touchPaint)

                            // 下方
                            str = data[touchIdx].dbpValue.toString()
                            val px1 = it.rect.centerX() + textOffset
                            val py1 = it.rect.bottom + chartViewWidth / 2 + textHeight
                            canvas.drawText(str, px1, py1, touchPaint)
                        }
                    } else {
                        // 竖线
                        canvas.drawLine(it.rect.centerX(), topOffset + paddingTop.toFloat(), it.rect.centerX(),
                            measuredHeight - bottomOffset - paddingBottom.toFloat(), touchPaint)
                        // 基准点
                        canvas.drawCircle(it.rect.centerX(), measuredHeight - bottomOffset - paddingBottom.toFloat(), chartViewWidth / 4, touchPaint)
                        if (it.rect.height() > 0) {
                            val str = data[touchIdx].dbpValue.toString()
                            val px = it.rect.centerX() + textOffset
                            // The value is drawn one text height below the point, to the right of
                            // the selection line.
                            val py = it.rect.top + textHeight
                            canvas.drawText(str, px, py, touchPaint)
                        }
                    }
                }

            }
        } else {
            canvas.drawText(noData, (measuredWidth - textPaint.measureText(noData)) / 2, measuredHeight / 2f, textPaint)
        }
    }

    /**
     * Returns true for every event, so the view keeps receiving the move and up events of a
     * gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A copy, because the passed event may be recycled after dispatch; its position is
                // the origin of the 40 px move check.
                downEvent = MotionEvent.obtain(event)
                canClick = true
            }
            MotionEvent.ACTION_UP -> {
                // A tap only reports the slot through mTouchCallback; it neither changes touchIdx
                // nor redraws.
                if (downEvent != null && event.downTime - downEvent!!.downTime < 300 && canClick) {
                    // 点击事件计算X轴的坐标，获取对应下标的数据
                    val touchIdx = ((event.x - leftOffset - paddingLeft) / widthOffset).toInt()
                    if (touchIdx in chartRectList.indices) {
                        mTouchCallback?.onSingleChartTouch(touchIdx)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (downEvent != null && canClick){
                    if (abs(event.x - downEvent!!.x) > 40 || abs(event.y - downEvent!!.y) > 40) canClick = false
                }
                // 点击事件计算X轴的坐标，获取对应下标的数据
                val touchIdx = ((event.x - leftOffset - paddingLeft) / widthOffset).toInt()
                // Moving onto a new slot selects it, notifies mMoveCallback and redraws; staying
                // on the same slot or leaving the range does nothing.
                if (touchIdx in chartRectList.indices) {
                    if (this.touchIdx != touchIdx) {
                        this.touchIdx = touchIdx
                        mMoveCallback?.onSingleChartMove(this.touchIdx, data[touchIdx])
                        postInvalidate()
                    }
                }
            }
        }
        return true
    }

    fun setData(newData: List<BPInfo>) {
        touchIdx = -1
        // Under the computation's lock, so a running computation never reads the list half
        // replaced. The old bars are dropped with the old data, so a draw or touch before the new
        // computation reads no index past the new list.
        synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
            data.clear()
            data.addAll(newData)
            chartRectList.clear()
        }
        // Posting runs regCalLoc on the main thread, where viewTreeObserver is used.
        mHandler.sendEmptyMessage(0)
    }

    /**
     * A zero-height rect marks an entry with a missing value.
     */
    private class RectInfo(val rect: RectF)

    /**
     * Every message, whatever its what, triggers regCalLoc.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            regCalLoc()
        }
    }

}
