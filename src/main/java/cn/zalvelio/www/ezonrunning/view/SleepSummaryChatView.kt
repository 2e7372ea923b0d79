/*
 * Draws a stacked bar chart of sleep records, one column per SleepEvalEntity, with deep, light and
 * wake time stacked in fixed colours and a gray stub for entries with no recorded time. setData
 * stores the entries and the label mode, then posts to a main-thread Handler. regCalLoc then runs
 * calLoc at once if the view has a width, or waits for one global layout pass. calLoc builds the
 * rectangles in a coroutine and swaps them into chartRectList, which onDraw reads to paint the
 * bars and the labels from getDrawText. The data list and type are shared by the layout step and
 * the label step, so both reflect the most recent setData call.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat

import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R

import com.cyrorio.lib.base.app.LibAppHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.max

class SleepSummaryChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Margins in pixels between the padded content area and the chart; bars are laid out inside
     * them.
     */
    private var leftOffset = 50
    private var rightOffset = 50
    private var topOffset = 50
    private var bottomOffset = 50
    private var lightSleepColor = ContextCompat.getColor(context, R.color.sleep_light)
    private var deepSleepColor = ContextCompat.getColor(context, R.color.sleep_deep)
    private var wakeSleepColor = ContextCompat.getColor(context, R.color.sleep_wakeup)
    private var defaultSleepColor = this.getColorFromAttr(R.attr.ezon_text_gray)
    /**
     * Height of the gray bar drawn for an entry whose three times add up to zero.
     */
    private val defaultHeight = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Label mode read by getDrawText: 0 shows weekday names, 1 shows day numbers, 2 shows month
     * numbers.
     */
    private var type = 0
    private val data = ArrayList<SleepEvalEntity>()
    /**
     * Holds one list of rectangles per entry, in data order, and is replaced only inside the
     * posted block at the end of calLoc.
     */
    private val chartRectList = ArrayList<List<RectInfo>>()
    /**
     * Indexed by column position in week mode, so that mode expects no more than seven entries.
     */
    private val weekText = arrayOf(
        LibAppHelper.getString(R.string.com_gen_text447),LibAppHelper.getString(R.string.text_week_tue),
        LibAppHelper.getString(R.string.com_gen_text448),LibAppHelper.getString(R.string.com_gen_text449),
        LibAppHelper.getString(R.string.com_gen_text450),LibAppHelper.getString(R.string.com_gen_text451),
        LibAppHelper.getString(R.string.text_week_sun))
    /**
     * The latest layout coroutine, cancelled before a new layout starts and when the view is
     * detached.
     */
    private var job: Job? = null

    init {
        // 初始化画笔
        textPaint.apply {
            textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
            color = this@SleepSummaryChatView.getColorFromAttr(R.attr.ezon_text_gray)
        }
    }

    /**
     * Maps the largest total to the full chart height. Example: with measuredHeight 600, offsets
     * of 50 and no padding, a maxTotal of 500 gives perHeight 1.0, so 200 of deep sleep spans y
     * 350 to 550. With width 1080 and seven entries, drawWidth is 140, the first centerX is 120
     * and each bar is 70 wide.
     */
    private fun calLoc() {
        // With no entries the previous rectangles are left in place.
        if (data.isEmpty()) {
            return
        }
        job?.cancel()
        // This runs off the main thread, so the finished list is handed to the main thread with post
        // and swapped in there before invalidate.
        job = GlobalScope.launch {

            // The entry with the largest summed time sets the vertical scale; maxBy yields null
            // only for an empty list, which was ruled out above.
            val maxPeriod = data.maxBy {
                it.deepSleepTime + it.lightSleepTime + it.wakeupTime
            }
            val maxTotal = maxPeriod?.run {
                wakeupTime + deepSleepTime + lightSleepTime
            } ?: 0
            // 整个绘制区域的宽
            val drawTotalWidth = measuredWidth - leftOffset - rightOffset - paddingLeft - paddingRight
            // 整个绘制区域的高
            val drawTotalHeight =
                measuredHeight - topOffset - bottomOffset - paddingTop - paddingBottom
            // 单位时间绘制高度占比
            val perHeight = drawTotalHeight.toFloat() / maxTotal
            // 绘制宽度
            val drawWidth = drawTotalWidth.toFloat() / max(data.size, 1)
            // 绘制宽度的一半
            val halfDrawWidth = drawWidth / 2f
            // 坐标信息
            val newRectList = ArrayList<List<RectInfo>>()

            data.forEachIndexed { index, entity ->
                val rectList = ArrayList<RectInfo>()
                // 中心点
                val centerX = index * drawWidth + halfDrawWidth + leftOffset + paddingLeft
                // Bars stack upward from the bottom edge: deep sleep first, light sleep above it,
                // then wake time above that; the tallest day reaches up to topOffset plus paddingTop.
                if (entity.deepSleepTime > 0) {
                    // 具体的坐标
                    val rect = RectF(
                        centerX - (halfDrawWidth / 2f),
                        measuredHeight - bottomOffset - paddingBottom - entity.deepSleepTime * perHeight,
                        centerX + (halfDrawWidth / 2f),
                        (measuredHeight - bottomOffset - paddingBottom).toFloat()
                    )
                    // 深度睡眠
                    rectList.add(RectInfo(rect, deepSleepColor))
                }
                if (entity.lightSleepTime > 0) {
                    // 具体的坐标
                    val rect = RectF(
                        centerX - (halfDrawWidth / 2f),
                        measuredHeight - bottomOffset - paddingBottom - (entity.deepSleepTime + entity.lightSleepTime) * perHeight,
                        centerX + (halfDrawWidth / 2f),
                        measuredHeight - bottomOffset - paddingBottom - entity.deepSleepTime * perHeight
                    )
                    // 淡度睡眠
                    rectList.add(RectInfo(rect, lightSleepColor))
                }
                if (entity.wakeupTime > 0) {
                    // 具体的坐标
                    val rect = RectF(
                        centerX - (halfDrawWidth / 2f),
                        measuredHeight - bottomOffset - paddingBottom - (entity.deepSleepTime + entity.lightSleepTime + entity.wakeupTime) * perHeight,
                        centerX + (halfDrawWidth / 2f),
                        measuredHeight - bottomOffset - paddingBottom - (entity.deepSleepTime + entity.lightSleepTime) * perHeight
                    )
                    // 清醒
                    rectList.add(RectInfo(rect, wakeSleepColor))
                }
                // 如果全部都等于0 就绘制一个默认高度的条
                if (entity.deepSleepTime + entity.lightSleepTime + entity.wakeupTime == 0) {
                    // 具体的坐标
                    val rect = RectF(
                        centerX - (halfDrawWidth / 2f),
                        measuredHeight - bottomOffset - paddingBottom - defaultHeight,
                        centerX + (halfDrawWidth / 2f),
                        (measuredHeight - bottomOffset - paddingBottom).toFloat()
                    )
                    // 灰色条
                    rectList.add(RectInfo(rect, defaultSleepColor))
                }
                newRectList.add(rectList)
            }
            post {
                chartRectList.clear()
                chartRectList.addAll(newRectList)
                invalidate()
            }
        }
    }

    /**
     * Returns the label under a column, or an empty string when none should be drawn. In month
     * mode only the first column and every fifth one get a label, at positions 0, 4, 9, 14, 19, 24
     * and 29.
     */
    private fun getDrawText(position: Int): String {
        when (type) {
            0 -> {
                // 周
                return weekText[position]
            }
            1 -> {
                // 月
                if (position == 0 || (position + 1) % 5 == 0) {
                    return data[position].day.toString()
                }
            }
            2 -> {
                // 年
                return data[position].month.toString()
            }
            else -> return ""
        }
        return ""
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending layout coroutine when the view leaves the window.
        job?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bars and labels come only from chartRectList, so nothing is drawn until calLoc has
        // posted its result.
        for ((position, rectList) in chartRectList.withIndex()) {
            // 绘制条形图
            rectList.forEach {
                paint.color = it.color
                canvas.drawRect(it.rect, paint)
            }
            // 绘制底部的文字
            val text = getDrawText(position)
            if (!TextUtils.isEmpty(text)) {
                // Labels sit on the bottom padding line, inside the bottomOffset band below the
                // bars.
                val textY = (measuredHeight - paddingBottom).toFloat()
                canvas.drawText(
                    text,
                    rectList[0].rect.centerX() - textPaint.measureText(text) / 2,
                    textY,
                    textPaint
                )
            }
        }
    }

    /**
     * Messages are handled on the main looper, so regCalLoc reads the measured size and registers
     * its listener on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            regCalLoc()
        }
    }

    /**
     * Replaces the data and label mode, then defers layout through mHandler instead of calling
     * calLoc directly.
     */
    fun setData(newData: List<SleepEvalEntity>, type: Int) {
        this.type = type
        this.data.clear()
        this.data.addAll(newData)
        mHandler.sendEmptyMessage(0)
    }

    /**
     * A width of zero means the view has not been measured yet. The listener then waits for the
     * next layout and removes itself first, so each registration runs calLoc only once.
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

    // 绘制放的信息
    private inner class RectInfo(val rect: RectF, val color: Int)
}
