/*
 * Animates falling confetti. A coroutine started by startAnim keeps up to 120 particles alive, and
 * each one moves along a random quadratic curve from above the top edge to below the bottom edge,
 * then asks for a redraw about every 13 ms. onDraw paints each particle as a circle, a rotated
 * rectangle or a fixed squiggle. Particles that have finished are moved onto a stack and reused,
 * so their Path and PathMeasure objects are kept. mSyncObj guards both lists between the coroutine
 * and onDraw, and detaching from the window stops the loop and empties both lists.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.EZLog
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ChampionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var job: Job? = null

    /**
     * Stops the loop first so the coroutine cannot refill the lists right after they are cleared.
     */
    private fun cancelJob() {
        pauseAnim()
        synchronized(mSyncObj) {
            lifeList.clear()
            reuseLifeList.clear()
        }
    }


    override fun onDetachedFromWindow() {
        cancelJob()
        super.onDetachedFromWindow()
    }

    /**
     * One particle; isFirstRun is set by startAnim but left alone by reInit.
     */
    private inner class Life(
        var type: Int = 0,
        var startX: Float = 0f, var startY: Float = 0f,
        var radius: Float = 0f,
        var path: Path = Path(), var progress: Float = 0f,
        var alpha: Int = 0,
        var maxProgress: Float = 0f, var step: Float = 0f,
        var color: Int = 0,
        var widthRadius: Float = radius,
        var rotate: Float = 0f,
        var stroke: Paint.Style = Paint.Style.FILL,
        var isFirstRun: Boolean = false
    ) {
        var currX: Float = 0f
        var currY: Float = 0f
        val pos: FloatArray = FloatArray(2)
        val tan: FloatArray = FloatArray(2)
        /**
         * PathMeasure works from the path as it was when setPath was called, so setupStartAndEnd
         * calls setPath again after it rebuilds the curve.
         */
        var pm: PathMeasure = PathMeasure(path, false)

        init {
            lifeCount++
            EZLog.d("Life lifeCount :$lifeCount")
        }

        /**
         * startAnim sets maxProgress to 1, so a particle ends once its accumulated steps pass 1,
         * not when they equal it.
         */
        fun isLifeEnd() = progress > maxProgress

        val rectF = RectF()
        /**
         * Leaves path and rectF as they were, so setupStartAndEnd and then stepIncrese must run
         * before the particle is placed correctly.
         */
        fun reInit(
            type: Int,
            startX: Float, startY: Float, radius: Float, progress: Float, alpha: Int,
            maxProgress: Float, step: Float, color: Int, stroke: Paint.Style,
            widthRadius: Float = radius,
            rotate: Float = 0f
        ) {
            this.type = type
            this.radius = radius
            this.startX = startX
            this.startY = startY
            this.currX = startX
            this.currY = startY
            this.progress = progress
            this.alpha = alpha
            this.maxProgress = maxProgress
            this.step = step
            this.color = color
            this.widthRadius = widthRadius
            this.rotate = rotate
            this.stroke = stroke
        }

        fun setupStartAndEnd(outPoint: PointF) {
            path.reset()
            path.moveTo(startX, startY)
            // The control point is the midpoint of start and end, moved by a random amount in
            // [-400, 400) on each axis; for example, start (100,-100) and end (300,1100) put the
            // control x in [-200, 600).
            path.quadTo(
                ((outPoint.x - startX) / 2 + startX + Math.random() * 800 - 400).toFloat(),
                ((outPoint.y - startY) / 2 + startY - (Math.random() * 800 - 400)).toFloat(),
                outPoint.x, outPoint.y
            )
            pm.setPath(path, false)
        }

        fun stepIncrese() {
            progress += step
            val interpolation = interpolator.getInterpolation(progress / maxProgress)
            // Alpha starts at 235 and falls by 305 across the curve, hitting the floor of 20 at an
            // interpolation of about 0.705, so the 155 set by reInit is replaced on the first
            // step.
            alpha = max(235 - (interpolation * 305f).toInt(), 20)
            pm.getPosTan(interpolation * pm.length, pos, tan)
            currX = pos[0]
            currY = pos[1]
            // The rectangle has half-width widthRadius and half-height radius, centred on the
            // current point; it is used only by the square and rectangle drawing.
            rectF.left = currX - widthRadius
            rectF.right = currX + widthRadius
            rectF.top = currY - radius
            rectF.bottom = currY + radius
        }
    }


    /**
     * Steps are per tick on a 0..1 progress scale, so a step of 0.0005 to 0.0025 takes about 2000
     * down to 400 ticks.
     */
    private val minStep = 0.0005f
    private var isFirst = true
    private val firstMinStep = 0.0005f
    private val maxStep = 0.002f
    private val strokeWidth = 4f
    private var loop = true
    private val mSyncObj = Any()

    /**
     * Copy-on-write lets the coroutine's forEach and onDraw walk a snapshot while the other side
     * adds or removes items.
     */
    private val lifeList = CopyOnWriteArrayList<Life>()
    private val reuseLifeList = Stack<Life>()

    private var mProgress: Float = 0f

    fun setProgress(progress: Float) {
        mProgress = progress
        postInvalidate()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        color = resources.getColor(R.color.red_hr)
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
    }
    private var lifeCount = 0


    private val typeRound = 0
    private val typeSquare = 1
    private val typeRectangle = 2
    private val typeColorLine = 3
    private val offset = resources.getDimensionPixelSize(R.dimen.dp100) / 2
    private val colors = arrayOf(
        resources.getColor(R.color.champion_color1),
        resources.getColor(R.color.champion_color2),
        resources.getColor(R.color.champion_color3),
        resources.getColor(R.color.champion_color4),
        resources.getColor(R.color.champion_color5)
    )

    /**
     * Fixed squiggle in local coordinates (x about 20 to 92); it is drawn translated so its
     * origin, not its centre, sits at the particle.
     */
    private val colorLine = Path().also {
        it.moveTo(20f, 26f)
        it.quadTo(36f, 1f, 50f, 30f)
        it.quadTo(40f, 55f, 32f, 32f)
        it.quadTo(53f, 3f, 78f, 36f)
        it.quadTo(68f, 56f, 60f, 34f)
        it.quadTo(83f, 2f, 92f, 32f)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        var i = 0
        var life: Life? = null
        // Size is read again on each pass; the index is checked again under the lock because the
        // coroutine may shrink the list in between. If it did, the previous particle is drawn
        // again and i still advances.
        while (i < lifeList.size) {
            synchronized(mSyncObj) {
                if (i < lifeList.size) {
                    life = lifeList[i]
                }
            }
            life?.also { life ->
                paint.color = life.color
                paint.alpha = life.alpha
                paint.style = life.stroke
                paint.strokeWidth = strokeWidth
                when (life.type) {
                    typeRound -> {
                        canvas.drawCircle(
                            life.currX,
                            life.currY,
                            life.radius,
                            paint
                        )
                    }
                    typeSquare, typeRectangle -> {
                        canvas.save()
                        // Rotates around the rectangle's own centre so the particle spins in
                        // place.
                        canvas.rotate(life.rotate, life.rectF.centerX(), life.rectF.centerY())
                        canvas.drawRect(life.rectF, paint)
                        canvas.restore()
                    }
                    typeColorLine -> {
                        // The squiggle is stroked, so it gets twice the normal line width.
                        paint.strokeWidth = strokeWidth * 2
                        canvas.save()
                        canvas.translate(life.currX, life.currY)
                        canvas.rotate(life.rotate)
                        canvas.drawPath(colorLine, paint)
                        canvas.restore()
                    }
                }
                i++
            }
        }

    }

    /**
     * Cancelling the job ends the coroutine's delay; clearing loop also ends the while loop.
     */
    fun pauseAnim() {
        if (loop) {
            loop = false
            job?.cancel()
        }
    }

    /**
     * Restarts only after a pause, and keeps the particles that are already in the list.
     */
    fun resumeAnim() {
        if (!loop) {
            loop = true
            startAnim()
        }
    }

    private val interpolator = AccelerateDecelerateInterpolator()

    fun startAnim() {
        loop = true
        job = launchInGlobal {
            delay(100)
            val startPos = PointF()
            val endPos = PointF()
            while (loop) {
                synchronized(mSyncObj) {
                    // Finished particles move to the reuse stack under the lock so onDraw never
                    // indexes past a removal halfway through.
                    val lifeEndList = lifeList.filter { it.isLifeEnd() }
                    reuseLifeList.addAll(lifeEndList)
                    lifeList.removeAll(lifeEndList)
                }
                // Advanced outside the lock; this walks a snapshot of the list.
                lifeList.forEach {
                    it.stepIncrese()
                }
                synchronized(mSyncObj) {
                    // Fills the list back up to 120 particles on every tick.
                    while (lifeList.size < 120) {
                        val nextColorPos = (Math.random() * colors.size).toInt()
                        val stroke = Paint.Style.FILL
                        val rotate = (Math.random() * 360).toFloat()
                        val randomFloat = Math.random() * 3.2f
                        // randomFloat is in [0, 3.2): values below 3 truncate to 0, 1 or 2 (round,
                        // square, rectangle), each with a chance of about 31%, and the remaining
                        // 6.25% become colour lines.
                        val nextType = if(randomFloat<3)randomFloat.toInt() else typeColorLine
                        val nextStep = (if (isFirst) firstMinStep else minStep) + Math.random().toFloat() * maxStep
                        val life: Life =
                            if (reuseLifeList.isNotEmpty()) {
                                reuseLifeList.pop()
                            } else {
                                Life()
                            }
                        life.isFirstRun = isFirst
                        //起始位置
                        startPos.x = (Math.random() * measuredWidth).toFloat()
                        // Particles start 100 px above the view and end 100 px below it, so they
                        // enter and leave out of sight; before measuring, the width is 0 and every
                        // x is 0.
                        startPos.y = -100f
                        endPos.x = (Math.random() * measuredWidth).toFloat()
                        endPos.y = measuredHeight + 100f
                        when (nextType) {
                            typeRound -> {
                                val randomRadius = (Math.random() * 15).toFloat() + 5f
                                life.reInit(
                                    nextType,
                                    startPos.x, startPos.y, randomRadius, 0f,
                                    155, 1F, nextStep, colors[nextColorPos], stroke
                                )
                            }
                            typeRectangle, typeSquare -> {
                                // Half-width is 5 to 15 and half-height is 5 to 20, so the shape
                                // is usually not square even for typeSquare.
                                val widthRadius = (Math.random() * 10).toFloat() + 5f
                                val randomRadius = (Math.random() * 15).toFloat() + 5f
                                life.reInit(
                                    nextType,
                                    startPos.x, startPos.y, randomRadius, 0f,
                                    155, 1F, nextStep, colors[nextColorPos], stroke,
                                    widthRadius, rotate
                                )
                            }
                            typeColorLine -> {
                                val randomRadius = (Math.random() * 15).toFloat() + 5f
                                // Passes randomRadius as widthRadius as well; this type draws from
                                // colorLine, so the rectangle size does not matter.
                                life.reInit(
                                    nextType,
                                    startPos.x, startPos.y, randomRadius, 0f,
                                    155, 1F, nextStep, colors[nextColorPos], Paint.Style.STROKE,
                                    randomRadius, rotate
                                )
                            }
                        }
                        life.setupStartAndEnd(endPos)
                        lifeList.add(life)
                    }
                    // After the first fill, later particles use minStep instead of firstMinStep.
                    isFirst = false
                }
                if (loop) {
                    // A 13 ms pause per tick; postInvalidate can be called off the UI thread.
                    delay(13)
                    postInvalidate()
                }
            }
        }
    }
}
