/*
 * Draws a circular progress ring over an image and swaps that image between three modes: a sync
 * animation, a rotating search scan and an alpha pulse. onMeasure fits a centred square into the
 * view, and onDraw strokes a full background circle plus a sweep of progress*360/100 degrees.
 * updateProgress animates the private progress field by reflection through
 * setObjectAnimatorNewProgress, and it also starts or stops the sync frame loop. The search and
 * pulse animators, the sync coroutine and the padding are shared state, so the start, reset and
 * cancel methods each tear down the others before they begin.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.common.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import kotlin.math.min

class ProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * This is the square bounds of both arcs. It is rebuilt in onMeasure and setScanColor, and
     * stays empty until the first measure.
     */
    private var rectF = RectF(0f, 0f, 0f, 0f)
    private val bgCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val froCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This is the stroke width of both rings, and it also sets the ring inset and the padding
     * (three times this value).
     */
    private var lineWidth = resources.getDimensionPixelSize(R.dimen.dp3).toFloat()

    /**
     *@describe rectf 是否渐变
     */
    var needShader = true

    /**
     * 进度条背景颜色
     */
    var bgColor = getColorFromAttr(R.attr.ezon_bg_system_gray)
        set(value) {
            field = value
            bgCirclePaint.color = value
        }

    /**
     * 当前进度条颜色
     */
    var progressColor = getColorFromAttr(R.attr.ezon_sport_btn_top)
        set(value) {
            field = value
            froCirclePaint.shader = null
            froCirclePaint.color = value
        }

    /**
     * The angle is in drawArc degrees, where 0 points to three o'clock, so -90 starts the ring at
     * the top.
     */
    var startAngle = -90

    private var colorStart = 0
    private var colorEnd = 0

    /**
     * 进度条范围 0-100
     */
    private var progress = 0

    /**
     * 进度动画
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * alpha 渐变动画
     */
    private var alphaAnimator: ObjectAnimator? = null

    /**
     * 搜索设备动画
     */
    private var searchAnimator: ObjectAnimator? = null

    /**
     * 滚动角度
     */
    private var rotate = 0f


    /**
     * 是否显示同步图片
     */
    var showSyncImg = false


    /**
     * 正在连接的同步图片
     */
    private var syncingImgs = arrayOf<Int>()

    /**
     * 协程
     */
    private var syncJob: Job? = null

    init {
        syncingImgs = arrayOf(
            com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                context,
                R.attr.img_device_syncing1
            ),
            com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                context,
                R.attr.img_device_syncing2
            ),
            com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                context,
                R.attr.img_device_syncing3
            ),
            com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                context,
                R.attr.img_device_syncing4
            ),
            com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                context,
                R.attr.img_device_syncing5
            ),
            com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                context,
                R.attr.img_device_syncing6
            )
        )

        // colorStart and colorEnd come from the same attribute, so the gradient stays a single
        // colour until setScanColor supplies two different ones.
        colorStart = com.cyrorio.lib.base.utils.ResourceUtil.getColorFromAttr(
            context,
            R.attr.ezon_sport_btn_top
        )
        colorEnd = com.cyrorio.lib.base.utils.ResourceUtil.getColorFromAttr(
            context,
            R.attr.ezon_sport_btn_top
        )

        bgCirclePaint.style = Paint.Style.STROKE
        bgCirclePaint.strokeWidth = lineWidth
        bgCirclePaint.color = bgColor
        froCirclePaint.style = Paint.Style.STROKE
        froCirclePaint.strokeWidth = lineWidth
        froCirclePaint.strokeCap = Paint.Cap.ROUND
        // The default padding shrinks the image inside the ring until a sync, search or pulse mode
        // removes it.
        appendPadding()
    }

    /**
     * The rectangle and padding are only recomputed on the next measure or appendPadding, so a new
     * width changes the stroke at once but not the layout.
     */
    fun setLineWidth(width: Float) {
        lineWidth = width
        bgCirclePaint.strokeWidth = lineWidth
        froCirclePaint.strokeWidth = lineWidth
    }

    /**
     * The sweep can exceed 360 degrees when progress is over 100. For example, progress 25 gives a
     * 90 degree arc from startAngle.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let { can ->
            can.drawArc(rectF, startAngle.toFloat(), 360f, false, bgCirclePaint)
            can.drawArc(
                rectF,
                startAngle.toFloat(),
                progress.toFloat() * 360f / 100f,
                false,
                froCirclePaint
            )
        }
    }

    override fun draw(canvas: Canvas?) {
        // Rotating the canvas around the centre before super.draw turns everything drawn, both the
        // image and the rings, by the search angle.
        canvas?.rotate(rotate, measuredWidth / 2f, measuredHeight / 2f)
        super.draw(canvas)
    }

    /**
     * 重置搜索状态
     */
    fun resetSearchStatusPadding() {
        // This restores full opacity, stops the pulse and search, and then reapplies the ring
        // padding. resetSearchStatus below does the same but leaves the padding as it is.
        alpha = 1f
        cancelAlphaChange()
        cancelSearchJob()
        appendPadding()
    }

    /**
     * 重置搜索状态
     */
    fun resetSearchStatus() {
        alpha = 1f
        cancelAlphaChange()
        cancelSearchJob()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The stroke straddles the rectangle edge, so insetting by lineWidth keeps it inside the
        // view. For 200x150 with lineWidth 9, the diameter is 132 and the rect is (34, 9, 166,
        // 141).
        val diameter = min(measuredHeight, measuredWidth) - lineWidth * 2
        rectF.apply {
            left = (measuredWidth.toFloat() - diameter) / 2f
            top = (measuredHeight.toFloat() - diameter) / 2f
            right = left + diameter
            bottom = top + diameter
            // Setting a shader overrides the colour, so this replaces any colour set through
            // progressColor on each measure while needShader is true.
            if (needShader) {
                froCirclePaint.shader = LinearGradient(
                    centerX(),
                    this.top,
                    centerX(),
                    this.bottom,
                    colorStart,
                    colorEnd,
                    Shader.TileMode.CLAMP
                )
            }

        }

    }

    fun noPadding() {
        setPadding(0, 0, 0, 0)
    }

    /**
     * padding 延展
     */
    fun appendPadding() {
        // For example, lineWidth 9 gives 27 px of padding on every side.
        val padding = (lineWidth * 3).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setScanColor(colorStart: Int, colorEnd: Int) {
        this.colorStart = colorStart
        this.colorEnd = colorEnd
        // This repeats the onMeasure geometry so the new gradient spans the current ring at once,
        // without waiting for a new measure.
        val diameter = min(measuredHeight, measuredWidth) - lineWidth * 2
        rectF.apply {
            left = (measuredWidth.toFloat() - diameter) / 2f
            top = (measuredHeight.toFloat() - diameter) / 2f
            right = left + diameter
            bottom = top + diameter
            if (needShader) {
                froCirclePaint.shader = LinearGradient(
                    centerX(),
                    this.top,
                    centerX(),
                    this.bottom,
                    colorStart,
                    colorEnd,
                    Shader.TileMode.CLAMP
                )
            }

        }
    }

    fun setAngle(angle: Int) {
        // This converts a clockwise-from-top angle to drawArc degrees, so setAngle(0) gives -90.
        startAngle = angle - 90
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before cancel so that cancelling does not trigger the end
        // callbacks.
        alphaAnimator?.removeAllListeners()
        alphaAnimator?.cancel()
        alphaAnimator = null

        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = null

        cancelSearchJob()
        cancelSyncJob()
        super.onDetachedFromWindow()
    }

    fun updateProgress(newProgress: Int) {
        // This runs before the animator starts, so startSyncImg compares against the progress
        // value from before this update.
        startSyncImg(newProgress)
        when (newProgress) {
            0 -> {
                progressAnimator?.cancel()
                // Zero jumps straight to an empty ring with no animation.
                setObjectAnimatorNewProgress(0)
            }
            else -> {
                progressAnimator?.cancel()
                // ObjectAnimator finds setObjectAnimatorNewProgress by reflection from this
                // property name, so renaming that method stops the animation.
                progressAnimator = ObjectAnimator.ofInt(
                    this,
                    "ObjectAnimatorNewProgress",
                    *intArrayOf(progress, newProgress)
                )
                progressAnimator?.duration =
                    (java.lang.Math.abs(newProgress - progress) * 2000.0f / 100).toLong()
                progressAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Values above 100 animate up first and then drop the ring back to 0 when
                        // the animation ends. For example, 120 does this.
                        if (newProgress > 100) {
                            setObjectAnimatorNewProgress(0)
                        }
                    }
                })
                progressAnimator?.start()
            }
        }
    }

    /**
     * 开始进行同步
     */
    private fun startSyncImg(newProgress: Int) {
        if (progress != newProgress && showSyncImg) {
            when (newProgress) {
                // 0, 100 and any out-of-range value end the sync animation and bring the padding
                // back.
                !in 1..99 -> {
                    cancelSyncJob()
                    appendPadding()
                }
                else -> {
                    // Only one frame loop runs at a time. Later in-range updates leave the running
                    // loop alone.
                    if (syncJob == null) {
                        cancelSearchJob()
                        noPadding()
                        setImageResource(0)
                        // The loop runs until cancelSyncJob and shows one of the six images every
                        // 400 ms. The image is changed and the padding is removed inside
                        // runOnMain, so the padding is cleared again on each frame.
                        syncJob = launchInGlobal {
                            var index = 0
                            while (true) {
                                runOnMain {
                                    noPadding()
                                    setImageResource(syncingImgs[index % syncingImgs.size])
                                }
                                delay(400L)
                                index += 1
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the reflection target of the progress animator. It stores the value and only
     * schedules a redraw.
     */
    fun setObjectAnimatorNewProgress(progress: Int) {
        this.progress = progress
        this.postInvalidate()
    }

    /**
     * This is the reflection target of the search animator. It stores the angle that draw applies.
     */
    fun setObjectAnimatorNewRoteto(newRote: Float) {
        rotate = newRote
        postInvalidate()
    }

    fun startAlphaUp() {
        // A pulse is started only if none is running. Alpha then fades from 0.1 to 1 and back over
        // 2 s each way, with no end.
        if (alphaAnimator == null) {
            noPadding()
            this.alphaAnimator = ObjectAnimator.ofFloat(
                this,
                "alpha",
                *floatArrayOf(0.1f, 1f)
            )
            alphaAnimator?.apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 2000L
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    private fun cancelAlphaChange() {
        alphaAnimator?.cancel()
        alphaAnimator = null
    }

    private fun cancelSearchJob() {
        // Listeners are removed before cancel so that the end callback does not run, and the angle
        // is then reset to 0 directly.
        searchAnimator?.removeAllListeners()
        searchAnimator?.cancel()
        searchAnimator = null
        setObjectAnimatorNewRoteto(0f)
        searchJob?.cancel()
        searchJob = null
    }

    private fun cancelSyncJob() {
        syncJob?.cancel()
        syncJob = null
    }

    private var searchJob: Job? = null

    fun startSearch() {
        cancelSyncJob()
        // An already running scan is left untouched. Otherwise the scan image is shown and one
        // full turn is made every 2 s, restarting from 0 each time.
        if (searchAnimator == null) {
            noPadding()
            this.setImageResource(
                com.cyrorio.lib.base.utils.ResourceUtil.getColorResIdFromAttr(
                    context,
                    R.attr.img_search_scan
                )
            )
            this.searchAnimator = ObjectAnimator.ofFloat(
                this,
                "ObjectAnimatorNewRoteto",
                *floatArrayOf(0f, 360f)
            )
            searchAnimator?.apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                duration = 2000L
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // When the animation ends, the rotation goes back to 0 so the image is not
                    // left tilted.
                    override fun onAnimationEnd(animation: Animator?) {
                        setObjectAnimatorNewRoteto(0f)
                    }
                })
                start()
            }
        }
    }
}
