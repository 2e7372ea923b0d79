/*
 * Draws a horizontal progress line: a translucent track across the full width, with a rounded
 * gradient stroke on top that runs from the left edge to progress percent of the width.
 * updateProgress animates the stored progress from its current value to a target. It uses an
 * ObjectAnimator that calls setObjectAnimatorNewProgress on each frame, and that method stores the
 * value and requests a redraw. The view keeps a single animator, and each new update cancels the
 * one that is running.
 */
package cn.zalvelio.www.ezonrunning.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlin.math.abs

class LineProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
  private val froCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val bglinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val lineWidth:Float
  private var progress = 0
  private var animator: ObjectAnimator? = null
  private val colorStart:Int
  private val colorEnd:Int
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas?.apply {
      froCirclePaint.strokeWidth = lineWidth
      // At zero nothing is drawn, not even the track. Otherwise the fill ends at width * progress
      // / 100, so progress 50 on a 200 px view ends at 100 px, and values above 100 run past the
      // right edge.
      if (progress > 0) {
        drawLine(0f, measuredHeight / 2f, measuredWidth.toFloat(), measuredHeight / 2f, bglinePaint)
        // The gradient is rebuilt on every draw to span only the filled length, so colorStart
        // always sits at the left edge and colorEnd at the current tip.
        froCirclePaint.setShader(
            LinearGradient(0f, measuredHeight / 2f, measuredWidth * progress
                / 100f, measuredHeight / 2f, colorStart, colorEnd,
                Shader.TileMode.CLAMP))
        drawLine(0f, measuredHeight / 2f, measuredWidth * progress / 100f,
            measuredHeight / 2f, froCirclePaint)
      }
    }
  }

  /**
   * Called on every animation frame as well as directly. postInvalidate only schedules the redraw,
   * so onDraw reads whatever progress was stored last.
   */
  fun setObjectAnimatorNewProgress(progress: Int) {
    this.progress = progress
    postInvalidate();
  }
  fun updateProgress(newProgress:Int) {
    // Zero skips animation and clears the bar at once.
    if (newProgress == 0) {
      animator?.cancel()
      setObjectAnimatorNewProgress(0)
      return
    }
    // Listeners are removed before cancel because cancel fires onAnimationEnd, and the old
    // listener would otherwise reset progress to 0 in the middle of the new update.
    animator?.removeAllListeners()
    animator?.cancel()
    // the animator drives setObjectAnimatorNewProgress by its property name
    animator = ObjectAnimator.ofInt(this, "ObjectAnimatorNewProgress", progress, newProgress)
    // Each percentage point takes 20 ms, so 30 to 80 takes 50 * 2000 / 100 = 1000 ms. A target
    // equal to the current value gets a duration of 0.
    animator?.duration = (abs(newProgress - progress) * 2000f / 100).toLong()
    animator?.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        // A target above 100 animates all the way, then snaps back to an empty bar.
        if (newProgress > 100) {
          setObjectAnimatorNewProgress(0)
        }
      }
    })
    animator?.start()
  }
  /**
   * Colours come from the theme, so the gradient follows the current theme of the context. The
   * stroke width is applied again in onDraw.
   */
  init {
    colorStart = ResourceUtil.getColorFromAttr(context, R.attr.ezon_sport_btn_top)
    colorEnd = ResourceUtil.getColorFromAttr(context, R.attr.ezon_sport_btn_bottom)
    lineWidth =  resources.getDimensionPixelSize(R.dimen.dp3).toFloat();
    froCirclePaint.apply {
      isAntiAlias = true
      style = Paint.Style.STROKE
      strokeWidth = lineWidth
      strokeCap = Paint.Cap.ROUND
    }
    bglinePaint.apply {
      isAntiAlias = true
      style = Paint.Style.STROKE
      strokeWidth = lineWidth
      color = Color.argb(64, 0, 0, 0)
    }
  }
}
