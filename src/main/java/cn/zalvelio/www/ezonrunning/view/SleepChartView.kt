/*
 * Draws a sleep chart with several layers: colored blocks in the lower half for runs of equal
 * sleep state, a heart-rate line, a 0/half/max scale in the left margin, and start and end times
 * below. setData stores the samples and posts to a main-thread handler, which starts the build
 * once the view has a width. The build runs in a coroutine, fills the block, line and bounds lists
 * under the view's lock, then requests a redraw. A tap is recorded in onTouchEvent and matched in
 * performClick against the block bounds, which highlights that block and reports its sample range.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max

class SleepChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var clickX = 0F
    private var clickY = 0F
    private var job: Job? = null
    /**
     * Setting the value that is already set clears it to 0, so setting 2 and then 2 again leaves
     * 0. Every set also drops the touched block and redraws.
     */
    var lightSleepState = 0
        set(value) {
            touchIndex = -1
            field = if (field == value) {
                0
            } else {
                value
            }
            postInvalidate()
        }
    var rangeListener: OnSleepRangeListener? = null
    /**
     * Samples of the current data set. They are replaced only in setData and read by the build.
     */
    private val srcValueList = ArrayList<SleepValue>()
    private val pathList = ArrayList<PathInfo>()
    /**
     * Bounding boxes of the blocks in pathList, in the same order, used as tap targets.
     */
    private val pathBoundList = ArrayList<RectF>()
    /**
     * Heart-rate line segments, all drawn in hrColor.
     */
    private val pathLineList = ArrayList<PathInfo>()
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pathLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var leftOffset = resources.getDimensionPixelSize(R.dimen.dp40)
    private var rightOffset = 50
    private var topOffset = 50
    private var bottomOffset = 50
    private val hrColor = ContextCompat.getColor(context, R.color.red_hr)
    private var lightSleep = ContextCompat.getColor(context, R.color.sleep_light)
    private var deepSleep = ContextCompat.getColor(context, R.color.sleep_deep)
    private var wakeSleep = ContextCompat.getColor(context, R.color.sleep_wakeup)
    /**
     * Top of the heart-rate scale. It stays 220 until the first build replaces it.
     */
    private var max = 220
    private val dp1 = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
    /**
     * Moves the build request onto the main looper, where the measured size and the view tree
     * observer are read.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            regCalLoc()
        }
    }

    init {
        pathLinePaint.style = Paint.Style.STROKE
        pathLinePaint.strokeWidth = dp1
        textPaint.color = getColorFromAttr(R.attr.ezon_text_gray)
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        // The empty listener makes the view clickable, so a finished tap reaches performClick.
        setOnClickListener {
        }
    }

    /**
     * Index into pathList of the tapped block, or -1 when no block is highlighted.
     */
    private var touchIndex = -1

    private fun calLoc() {
        if (srcValueList.size > 0) {
            // Cancelling stops only a build that has not begun. The block has no suspension point,
            // so a running build finishes and the new one waits on the lock.
            job?.cancel()
            job = GlobalScope.launch {
                // Holds the view's lock while building, as onDraw, performClick and setData do, so
                // none of them sees half-built lists and a second build waits for the first.
                synchronized(this@SleepChartView) {
                    // The blocks and lines of earlier data are dropped, so only the new data is
                    // drawn.
                    pathList.clear()
                    pathLineList.clear()
                    srcValueList.maxByOrNull {
                        it.heartValue
                    }?.apply {
                        // Rounds the peak heart rate down to tens and adds 30 of headroom, so a
                        // peak of 87 gives 110.
                        max = heartValue / 10 * 10 + 30
                    }
                    // A peak below 10 leaves max at 30. The scale labels are then skipped and the
                    // left margin shrinks to 50 px.
                    if (max == 30) {
                        leftOffset = 50
                    }
                    val contentWidth =
                        measuredWidth - leftOffset - rightOffset - paddingLeft - paddingRight
                    val contentHeight =
                        measuredHeight - topOffset - bottomOffset - paddingTop - paddingBottom

                    val ehL = contentHeight / max.toFloat()
                    // Divides the width into at least 30 slots, so 10 samples fill only the first
                    // third of the plot.
                    val ewL = contentWidth / max(srcValueList.size, 30).toFloat()
                    // Index of the last sample with a positive heart rate, used by the gap test.
                    var endY = 0
                    // First sample index of the block being built.
                    var preIdx = 0
                    var isFirstPoint = false

                    //绘制竖线
                    var path = Path()
                    var path2 = Path()
                    val centerY =
                        ((measuredHeight - topOffset - paddingTop - bottomOffset - paddingBottom) / 2 + topOffset + paddingTop).toFloat()
                    //方块记录状态
                    srcValueList.forEachIndexed { index, o ->
                        val nextX = ewL * index + leftOffset + paddingLeft
                        // A heart value equal to max lands on the plot top, and 0 lands on the
                        // bottom edge.
                        val nextY = topOffset + paddingTop + ehL * (max - o.heartValue)

                        //绘制HeartRate
                        if (o.heartValue > 0) {
                            // a gap of more than 20 samples without heart rate starts a new line
                            if (index - endY > 20 && isFirstPoint) {
                                pathLineList.add(PathInfo(path2, preIdx, index, o.sleepState))
                                path2 = Path()
                                isFirstPoint = false
                            }

                            if (!isFirstPoint) {
                                isFirstPoint = true
                                path2.moveTo(nextX, nextY)
                            } else {
                                path2.lineTo(nextX, nextY)
                            }
                            endY = index
                        }

                        // The last sample closes whatever line is open, even one holding no
                        // points.
                        if (index == srcValueList.size - 1) {
                            pathLineList.add(PathInfo(path2, preIdx, index, o.sleepState))
                        }

                        // Each block rises from the baseline to centerY, runs flat and drops back.
                        // It ends at the sample before a state change, and the next block starts
                        // at that same x. States 1,1,2,2 give blocks (0,1,state 1) and (1,3,state
                        // 2). With a single sample only this branch runs, so no block is added.
                        if (index == 0) {
                            path.moveTo(nextX, (measuredHeight - bottomOffset - paddingBottom).toFloat())
                            path.lineTo(nextX, centerY)
                        } else if (index != srcValueList.size - 1) {
                            val nextState = srcValueList[index + 1].sleepState
                            val thisState = o.sleepState
                            if (nextState == thisState) {
                                path.lineTo(nextX, centerY)
                            } else {
                                path.lineTo(nextX, centerY)
                                path.lineTo(nextX, (measuredHeight - bottomOffset - paddingBottom).toFloat())
                                path.close()
                                pathList.add(PathInfo(path, preIdx, index, thisState))
                                preIdx = index
                                path = Path()
                                path.moveTo(nextX, (measuredHeight - bottomOffset - paddingBottom).toFloat())
                                path.lineTo(nextX, centerY)
                            }
                        } else {
                            path.lineTo(nextX, centerY)
                            path.lineTo(nextX, (measuredHeight - bottomOffset - paddingBottom).toFloat())
                            path.close()
                            pathList.add(PathInfo(path, preIdx, index, o.sleepState))
                            preIdx = index
                        }
                    }
                    // Rebuilt after every build so the tap targets match the blocks just made.
                    pathBoundList.clear()
                    pathBoundList.addAll(pathList.map {
                        val rect = RectF()
                        it.path.computeBounds(rect, false)
                        rect
                    })
                    postInvalidate()
                }
            }
        }
    }


    /**
     * Any state other than 0, 1 or 2 gets the awake color.
     */
    private fun getColorByState(sleepState: Int): Int =
        when (sleepState) {
            0 -> //无效
                Color.WHITE
            1 -> //深睡
                deepSleep
            2 -> //浅睡
                lightSleep
            else -> //清醒
                wakeSleep
        }


    private fun regCalLoc() {
        // A width of 0 means the view is not measured yet and the plot would have no size, so the
        // build waits for the next layout pass.
        if (measuredWidth != 0) {
            calLoc()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so each request triggers a single build.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    calLoc()
                }
            })
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a build that has not started once the view leaves the window.
        job?.cancel()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        pathList.forEachIndexed { index: Int, pathInfo: PathInfo ->
            pathPaint.color = pathInfo.color
            // Blocks whose color matches the selected state, and the tapped block, are drawn
            // opaque; the rest use alpha 160 of 255.
            pathPaint.alpha = if ((pathInfo.color == getColorByState(lightSleepState)) || touchIndex == index) {
                255
            } else {
                160
            }
            canvas.drawPath(pathInfo.path, pathPaint)
        }
        pathLineList.forEach { pathInfo ->
            pathLinePaint.color = hrColor
            pathLinePaint.strokeWidth = (dp1 * 2)
            canvas.drawPath(pathInfo.path, pathLinePaint)
        }

        //绘制刻度和说明
        if (max > 30) {
            // Each scale label is centered in the left margin: the space left of the plot minus
            // the text width, halved.
            canvas.drawText(
                "0",
                (paddingLeft + leftOffset - textPaint.measureText("0")) / 2,
                (measuredHeight - bottomOffset - paddingBottom).toFloat(),
                textPaint
            )
            canvas.drawText(
                "${max / 2}",
                (paddingLeft + leftOffset - textPaint.measureText("${max / 2}")) / 2,
                ((measuredHeight - bottomOffset - paddingBottom - topOffset - paddingTop) / 2 + topOffset + paddingTop - TypeFaceUtils.getFontHeight(
                    textPaint
                ) / 2).toFloat(),
                textPaint
            )
            canvas.drawText(
                "$max",
                (paddingLeft + leftOffset - textPaint.measureText("$max")) / 2,
                (topOffset + paddingTop).toFloat(),
                textPaint
            )
        }

        // Time labels sit one font height below the baseline. The start aligns to the plot's left
        // edge and the end is right-aligned to its right edge.
        canvas.drawText(
            startTime,
            paddingLeft + leftOffset.toFloat(),
            (measuredHeight - bottomOffset - paddingBottom + TypeFaceUtils.getFontHeight(textPaint)).toFloat(),
            textPaint
        )
        canvas.drawText(
            endTime,
            measuredWidth - rightOffset - paddingRight - textPaint.measureText(endTime),
            (measuredHeight - bottomOffset - paddingBottom + TypeFaceUtils.getFontHeight(textPaint)).toFloat(),
            textPaint
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the lift point is kept. performClick, which the framework calls after the touch
        // ends, tests it against the blocks.
        if (event.action == MotionEvent.ACTION_UP) {
            clickX = event.x
            clickY = event.y
        }
        return super.onTouchEvent(event)
    }

    @Synchronized
    override fun performClick(): Boolean {
        // Every block whose bounds contain the point is handled. Neighboring blocks share an edge
        // x, so a tap on that edge leaves the later block as touchIndex.
        pathBoundList.forEachIndexed { index, rectF ->
            if (rectF.contains(clickX, clickY)) {
                // Clears the state highlight first, because the setter resets touchIndex to -1 and
                // would otherwise wipe the index set next.
                lightSleepState = 0
                touchIndex = index
                postInvalidate()
                val startIdx = pathList[touchIndex].startIdx
                val endIdx = pathList[touchIndex].endIdx
                // The listener receives the block's first and last sample indices and its sleep
                // state.
                rangeListener?.onRange(startIdx, endIdx, pathList[touchIndex].sleepState)
            }
        }
        return super.performClick()
    }

    var startTime: String = ""

    var endTime: String = ""

    /**
     * Replaces the samples under the lock, so a running build never sees the list change mid-way.
     */
    @Synchronized
    fun setData(data: List<SleepValue>) {
        srcValueList.clear()
        srcValueList.addAll(data)
        mHandler.sendEmptyMessage(0)
    }

    /**
     * One drawn block or line with the sample range it covers and its state. The color is taken
     * from the state when the entry is created.
     */
    private inner class PathInfo(
        val path: Path,
        val startIdx: Int,
        val endIdx: Int,
        val sleepState: Int,
        val color: Int = getColorByState(sleepState)
    )
}
